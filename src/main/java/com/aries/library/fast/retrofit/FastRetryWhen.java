/*
 * retryWhen handler for requests: resubscribes up to 3 times, 500 ms apart, when the error is a
 * network failure (no connection, unknown host, time-out, socket error); any other error, such as
 * an HTTP error, goes on to the subscriber at once.
 */
package com.aries.library.fast.retrofit;

import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public class FastRetryWhen implements Function<Observable<Throwable>, ObservableSource<?>> {

    private static final int MAX_RETRIES = 3;
    private static final long DELAY_MS = 500;
    private int mRetries;

    @Override
    public ObservableSource<?> apply(Observable<Throwable> errors) {
        return errors.flatMap((Function<Throwable, ObservableSource<?>>) e -> {
            boolean network = e instanceof ConnectException || e instanceof UnknownHostException
                    || e instanceof SocketTimeoutException || e instanceof SocketException
                    || e instanceof TimeoutException;
            if (network && ++mRetries <= MAX_RETRIES) {
                return Observable.timer(DELAY_MS, TimeUnit.MILLISECONDS);
            }
            return Observable.error(e);
        });
    }
}
