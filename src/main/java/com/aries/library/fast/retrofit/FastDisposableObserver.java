/*
 * A FastObserver that can be disposed by its holder (dispose() drops a request still under way).
 */
package com.aries.library.fast.retrofit;

import com.aries.library.fast.util.ToastUtil;

import io.reactivex.observers.DisposableObserver;

public abstract class FastDisposableObserver<T> extends DisposableObserver<T> {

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
