/*
 * Requests of the AI photo marking for one task: fetchProgress asks for the state of the task's
 * current batch and hands the answer (or the failure) to the callback.
 */
package com.lanvatia.teacher.chivoxonline.module.check.ai;

import com.lanvatia.teacher.chivoxonline.retrofit.repository.ApiRepository;

import io.reactivex.android.schedulers.AndroidSchedulers;

public final class AiGradingApi {
    public static final AiGradingApi INSTANCE = new AiGradingApi();

    /** Hears the answer of a request; both have nothing to do by default. */
    public interface Callback<T> {
        default void onSuccess(T data) {
        }

        default void onError(Throwable error) {
        }
    }

    public void fetchProgress(String taskId, String publishId, Callback<Object> callback) {
        int worksetId;
        try {
            worksetId = Integer.parseInt(taskId);
        } catch (Exception e) {
            callback.onError(e);
            return;
        }
        ApiRepository.getInstance().batchPhotoDetail(worksetId, null)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess, callback::onError);
    }
}
