/*
 * The network layer against the stand-in server: a log-in whose token then reads the teacher through
 * the decrypt path, and the failure branches of BaseRepository's transforms.
 */
package com.lanvatia.teacher.chivoxonline.retrofit.repository;

import com.aries.library.fast.exception.DataNullException;
import com.aries.library.fast.exception.StatusErrorException;
import com.aries.library.fast.retrofit.FastRetrofit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

import host.TestServer;
import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;
import unnamed.ActionLogResponse;
import unnamed.AiResponse;
import unnamed.ApiResponse;
import unnamed.PassportToken;
import unnamed.UserInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Tests ApiRepository in two ways: one real call chain against the test server, and its transform
 * helpers fed with hand-made values. run subscribes a TestObserver and waits until it completes or
 * errors, failing with "no answer" if it never does. response builds an ApiResponse envelope.
 * assertStatusError checks that the error is a StatusErrorException with the given message and
 * code. The transform tests pass Observable.just values straight in, so they never reach the
 * server.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseRepositoryTest {
    private final ApiRepository repository = ApiRepository.getInstance();

    @BeforeClass
    public static void server() throws Exception {
        TestServer.fresh();
    }

    private static <T> TestObserver<T> run(Observable<T> observable) throws InterruptedException {
        TestObserver<T> observer = observable.test();
        // isTerminated turns true on either completion or error, so failing streams are waited for
        // too.
        assertTrue("no answer", TestServer.waitFor(() -> observer.isTerminated()));
        return observer;
    }

    private static <T> ApiResponse<T> response(String status, String message, int code, T data) {
        ApiResponse<T> response = new ApiResponse<>();
        response.status = status;
        response.message = message;
        response.code = code;
        response.data = data;
        return response;
    }

    private static void assertStatusError(TestObserver<?> observer, String message, int code) {
        observer.assertError(e -> e instanceof StatusErrorException && message.equals(e.getMessage())
                && ((StatusErrorException) e).getCode() == code);
    }

    @Test
    public void logInThenReadTheTeacherThroughTheDecryptPath() throws Exception {
        PassportToken token = run(repository.passportToken("t1001", "123456", null)).values().get(0);
        // The header is "tokenType accessToken" and is set on the shared FastRetrofit instance. It
        // must be in place before teacherUser, which needs the signed-in token.
        FastRetrofit.getInstance().addHeader("Authorization", token.getTokenType() + " " + token.getAccessToken());

        UserInfo teacher = run(repository.teacherUser()).values().get(0);

        assertEquals("王老师", teacher.getName());
    }

    @Test
    public void failureStatusesOfTheEnvelopes() throws Exception {
        // An error envelope with an empty message is expected to fail with the text 网络错误001, still
        // carrying code 7.
        assertStatusError(run(repository.transform(Observable.just(response("error", "", 7, "x")))), "网络错误001", 7);
        // The handler accepts code 404, so the stream must simply complete: no value and no error.
        run(repository.transformCode(Observable.just(response("error", "gone", 404, "x")), (code, info) -> code == 404))
                .assertNoErrors().assertNoValues().assertComplete();

        AiResponse<String> ai = new AiResponse<>();
        ai.status = 0;
        ai.message = "busy";
        // A status of 0 on an AiResponse fails with its message and the fixed code -1.
        assertStatusError(run(repository.transform2(Observable.just(ai))), "busy", -1);

        ActionLogResponse<List<String>> log = new ActionLogResponse<>();
        log.data = Collections.emptyList();
        log.info = "no log";
        // An empty data list fails as DataNullException, carrying info as its message.
        run(repository.transformInt(Observable.just(log)))
                .assertError(e -> e instanceof DataNullException && "no log".equals(e.getMessage()));
    }

    @Test
    public void rawBodiesPassOnSuccessOrBothErrorKeys() throws Exception {
        // Raw bodies pass when status is success, or when both error1 and error2 keys are present.
        run(repository.transformString(Observable.just("{\"status\":\"success\"}"))).assertValueCount(1);
        run(repository.transformString(Observable.just("{\"error1\":1,\"error2\":2}"))).assertValueCount(1);
        String refused = "{\"status\":\"error\",\"code\":3}";
        // Any other body fails with the whole JSON text as its message and the body's code, here
        // 3.
        assertStatusError(run(repository.transformString(Observable.just(refused))), refused, 3);

        // A nonzero errcode fails with errmsg and errcode. An errcode of 0 passes the body
        // through.
        assertStatusError(run(repository.transformWx(Observable.just("{\"errcode\":40029,\"errmsg\":\"invalid code\"}"))),
                "invalid code", 40029);
        run(repository.transformWx(Observable.just("{\"errcode\":0}"))).assertValueCount(1);
    }
}
