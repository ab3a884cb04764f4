/*
 * Runs a stored suspend block with the passed scope as its receiver when invoked.
 */
package com.lanvatia.module_core.base

import kotlinx.coroutines.CoroutineScope

class BaseViewModelLaunchOnUI1(
    private val block: suspend CoroutineScope.() -> Unit
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        block(scope)
    }
}
