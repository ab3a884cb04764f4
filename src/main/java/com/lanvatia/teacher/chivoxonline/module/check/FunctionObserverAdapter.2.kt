/*
 * Lets an n11 function act as an Observer2 by passing each value to it unchanged, and exposes the
 * function through a().
 */
package com.lanvatia.teacher.chivoxonline.module.check

import unnamed.Observer2
import unnamed.e21
import unnamed.m21
import unnamed.n11

/**
 * Wraps a one-argument function so it can be used as an observer; equality follows the wrapped function.
 */
class FunctionObserverAdapter(private val function: n11<*, *>) : Observer2, m21 {

    override fun a(): e21<*> {
        return function
    }

    override fun invoke(value: Any?) {
        // The unchecked cast lets any value reach the wrapped function unchanged.
        @Suppress("UNCHECKED_CAST")
        (function as n11<Any?, *>).invoke(value)
    }

    override fun equals(other: Any?): Boolean {
        // An object counts as equal only if it is both an Observer2 and an m21 with the same a().
        // hashCode uses a() for the same reason.
        if (other !is Observer2) return false
        if (other !is m21) return false
        return a() == other.a()
    }

    override fun hashCode(): Int {
        return a().hashCode()
    }
}
