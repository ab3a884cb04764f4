/*
 * A FastObserver that its holder keeps in order to dispose it (dispose() drops a request still under
 * way).
 */
package com.aries.library.fast.retrofit;

public abstract class FastDisposableObserver<T> extends FastObserver<T> {
}
