/*
 * Callbacks that end a request: success receives the result list, listener and a flag, and error
 * receives the throwable.
 */
package com.aries.library.fast.i;

import io.reactivex.annotations.NonNull;

import java.util.List;

public interface HttpRequestControl {

    void httpRequestSuccess(IHttpRequestControl object, List<?> list, OnHttpRequestListener listener, boolean flag);

    void httpRequestError(IHttpRequestControl object, @NonNull Throwable throwable);
}
