/*
 * Turns response streams into streams of payloads. Each method resubscribes the source with
 * FastRetryWhen, then in flatMap emits either the payload or an error built from the response, and
 * hands the chain to FastTransformer.switchSchedulers. The methods differ only in how they judge
 * success: a "success" status string, a status of 1, non-empty data, a "success" status in raw
 * JSON, or an empty errmsg. Because retryWhen sits before flatMap, status errors created in
 * flatMap are not retried and go straight to the subscriber.
 */
package com.lanvatia.teacher.chivoxonline.retrofit.repository;

import android.text.TextUtils;

import com.aries.library.fast.exception.DataNullException;
import com.aries.library.fast.exception.StatusErrorException;
import com.aries.library.fast.retrofit.FastRetryWhen;
import com.aries.library.fast.retrofit.FastTransformer;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.util.List;

import org.json.JSONObject;

import unnamed.AiResponse;
import unnamed.ApiResponse;
import unnamed.ActionLogResponse;

/**
 * BaseRepository to execute the specified transform.
 * 处理Response的状态码
 */
public abstract class BaseRepository {

    /**
     * Lets a caller of transformCode handle a failure code itself; returning true swallows the
     * failure instead of raising an error.
     */
    public interface OnRequestCodeInterceptListener {
        boolean isIntercept(int code, String info);
    }

    public <T> Observable<T> transform(Observable<ApiResponse<T>> observable) {
        return FastTransformer.switchSchedulers(observable.retryWhen(new FastRetryWhen())
                .flatMap((Function<ApiResponse<T>, ObservableSource<T>>) response -> {
                    // Comparing against the literal makes a null status a failure. RxJava 2's just
                    // rejects null, so a success with null data arrives as an error rather than an
                    // item.
                    if ("success".equals(response.status)) {
                        return Observable.just(response.data);
                    } else {
                        // A null or empty server message is replaced by the fixed fallback text,
                        // and the server code is kept on the exception.
                        return Observable.error(new StatusErrorException(
                                TextUtils.isEmpty(response.message) ? "网络错误001" : response.message,response.code));
                    }
                }));
    }


    public <T> Observable<T> transform2(Observable<AiResponse<T>> observable) {
        return FastTransformer.switchSchedulers(observable.retryWhen(new FastRetryWhen())
                .flatMap((Function<AiResponse<T>, ObservableSource<T>>) response -> {
                    if (response.status == 1) {
                        return Observable.just(response.data);
                    } else {
                        // No response code is used here, so every failure from this method carries
                        // -1.
                        return Observable.error(new StatusErrorException(
                                TextUtils.isEmpty(response.message) ? "网络错误001" : response.message,-1));
                    }
                }));
    }


    public <T> Observable<T> transformCode(Observable<ApiResponse<T>> observable, OnRequestCodeInterceptListener interceptListener) {
        return FastTransformer.switchSchedulers(observable.retryWhen(new FastRetryWhen())
                .flatMap((Function<ApiResponse<T>, ObservableSource<T>>) response -> {
                    if ("success".equals(response.status)) {
                        return Observable.just(response.data);
                    } else {
                        // With a null listener this behaves exactly like transform.
                        if (interceptListener != null && interceptListener.isIntercept(response.code, response.message)) {
                            // empty completes the stream with no item and no error, so the
                            // subscriber sees only completion.
                            return Observable.empty();
                        } else {
                            return Observable.error(new StatusErrorException(
                                    TextUtils.isEmpty(response.message) ? "网络错误001" : response.message,response.code));
                        }
                    }
                }));
    }

    public <T> Observable<T> transformInt(Observable<ActionLogResponse<T>> observable) {
        return FastTransformer.switchSchedulers(observable.retryWhen(new FastRetryWhen())
                .flatMap(new Function<ActionLogResponse<T>, ObservableSource<T>>() {
                    @Override
                    public ObservableSource<T> apply(@NonNull ActionLogResponse<T> response) throws Exception {

                        // No status is checked: success means data is non-null and, if it is a
                        // List, has at least one element. For example, an empty list becomes a
                        // DataNullException carrying response.info.
                        if (response.data == null || (response.data instanceof List && ((List<T>) response.data).size() == 0)) {
                            return Observable.error(new DataNullException(response.info));

                        } else {
                            return Observable.just(response.data);
                        }
                    }
                }));
    }


    public Observable<String> transformString(Observable<String> observable) {
        return FastTransformer.switchSchedulers(observable.retryWhen(new FastRetryWhen())
                .flatMap(new Function<String, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(@NonNull String s) throws Exception {
                        // Malformed JSON makes the constructor throw JSONException, which flatMap
                        // delivers as onError.
                        JSONObject jsonObject = new JSONObject(s);
                        String status = jsonObject.optString("status");
                        // optString and optInt give an empty string and 0 when the keys are
                        // absent, so a body without status fails with code 0.
                        int code = jsonObject.optInt("code");
                        // a response carrying both error1 and error2 is passed through unchanged
                        if (jsonObject.has("error1") && jsonObject.has("error2")) {
                            return Observable.just(s);
                        }
                        if (!TextUtils.isEmpty(status) && status.equals("success")) {
                            return Observable.just(s);
                        } else {
                            // The whole raw body, not a message field, becomes the exception text.
                            return Observable.error(new StatusErrorException(s,code));
                        }
                    }
                }));
    }


    public Observable<String> transformWx(Observable<String> observable) {
        return FastTransformer.switchSchedulers(observable.retryWhen(new FastRetryWhen())
                .flatMap(new Function<String, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(@NonNull String s) throws Exception {
                        JSONObject jsonObject = new JSONObject(s);
                        String errmsg = jsonObject.optString("errmsg");
                        int errcode = jsonObject.optInt("errcode");
                        // Success is the absence of errmsg. A body with errmsg "bad" and errcode
                        // 12 fails with that message and code 12, while a body with only errcode
                        // passes through unchanged.
                        if (TextUtils.isEmpty(errmsg)) {
                            return Observable.just(s);
                        } else {
                            return Observable.error(new StatusErrorException(errmsg,errcode));
                        }
                    }
                }));
    }


}
