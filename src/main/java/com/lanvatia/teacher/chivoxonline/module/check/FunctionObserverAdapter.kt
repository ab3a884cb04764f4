/*
 * Wraps a function as a LiveData Observer and calls it with every changed value, passing each
 * value to it unchanged; the function is exposed through getFunctionDelegate.
 */
package com.lanvatia.teacher.chivoxonline.module.check

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * Wraps a one-argument function so it can be used as an observer; equality follows the wrapped function.
 */
class FunctionObserverAdapter(private val delegate: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = delegate

    override fun onChanged(value: Any?) {
        delegate.invoke(value)
    }

    /**
     * Equality and hashCode both rest on the wrapped function, so two adapters around the same
     * function compare equal and hash alike.
     */
    override fun equals(other: Any?): Boolean {
        // An object counts as equal only if it is both an Observer and a FunctionAdapter with the
        // same function.
        return other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
