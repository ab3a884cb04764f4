/*
 * The state of a list page: showing its items, or empty.
 */
package com.lanvatia.module_core.base;

public enum BaseUiState {
    PAGE_NORMAL,
    PAGE_EMPTY
}
