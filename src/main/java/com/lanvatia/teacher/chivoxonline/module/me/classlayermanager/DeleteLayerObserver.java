/*
 * Handles a successful layer deletion for StudentLayerActivity: it shows a toast, posts
 * LayerDeletedEvent, and stores a one-second timer in the activity through its static accessor. On
 * the first tick the timer disposes itself through releaseDisposable and finishes the activity.
 * The timer is also tied to the activity's DESTROY event.
 */
package com.lanvatia.teacher.chivoxonline.module.me.classlayermanager;

import com.aries.library.fast.retrofit.FastObserver;
import com.aries.library.fast.util.ToastUtil;
import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import unnamed.LayerDeletedEvent;

class DeleteLayerObserver extends FastObserver<Object> {

    private final StudentLayerActivity activity;

    public DeleteLayerObserver(StudentLayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void _onNext(Object o) {
        ToastUtil.show("该分层已删除");
        EventBus.getDefault().post(new LayerDeletedEvent());
        try {
            // closes the screen on the first tick, one second later
            StudentLayerActivity.assignDisposable(activity, Flowable.interval(1, TimeUnit.SECONDS)
                    .onBackpressureDrop()
                    .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext((Long l) -> {
                        // Disposing before finish stops any further ticks, and it makes the later
                        // onDestroy cleanup do nothing.
                        StudentLayerActivity.releaseDisposable(activity);
                        activity.finish();
                    })
                    .doOnComplete(() -> {
                    }).subscribe());
        } catch (Exception e) {

        }
    }
}
