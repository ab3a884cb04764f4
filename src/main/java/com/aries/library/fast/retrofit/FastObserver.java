/*
 * Observer of a request's result: _onNext gets the payload; _onError, unless overridden, shows the
 * error's message (for a failure status, the server's message) as a toast.
 */
package com.aries.library.fast.retrofit;

import com.aries.library.fast.util.ToastUtil;

import io.reactivex.observers.DisposableObserver;

public abstract class FastObserver<T> extends DisposableObserver<T> {

    public abstract void _onNext(T entity);

    public void _onError(Throwable e) {
        ToastUtil.show(e.getMessage());
    }

    @Override
    public void onNext(T entity) {
        _onNext(entity);
    }

    @Override
    public void onError(Throwable e) {
        _onError(e);
    }

    @Override
    public void onComplete() {
    }
}
