/*
 * The optional listener argument of HttpRequestControl.httpRequestSuccess; callers pass null, so
 * it declares nothing.
 */
package com.aries.library.fast.i;

public interface OnHttpRequestListener {
}
