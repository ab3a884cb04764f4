/*
 * Stores a suspend block with a CoroutineScope receiver; invoking returns that block, leaving
 * execution to the caller.
 */
package com.lanvatia.module_core.base

import kotlinx.coroutines.CoroutineScope

class BaseViewModelLaunchOnIO2(
    private val block: suspend CoroutineScope.() -> Unit
) {
    // Hands the block back to the caller without running it.
    suspend operator fun invoke(scope: CoroutineScope): suspend CoroutineScope.() -> Unit {
        return block
    }
}
