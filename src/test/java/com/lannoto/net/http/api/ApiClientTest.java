/*
 * Checks through the Robolectric runner how ApiClient delivers a failed login: no onNext, onError
 * on the main looper, and an HttpErrorException carrying the backend's message. A Recorder
 * subscriber stores each callback, and await runs the main looper until a terminal callback
 * arrives.
 */
package com.lannoto.net.http.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.os.Looper;

import com.lannoto.net.http.entity.LoginReqBean;
import com.lannoto.net.http.entity.LoginRspBean;
import com.raldenia.AppStart;

import backend.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rx.Subscriber;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    /** Records what reaches the subscriber and on which thread. */
    private static class Recorder<T> extends Subscriber<T> {
        /**
         * Last item from onNext; stays null if none arrived.
         */
        T next;
        Throwable error;
        /**
         * Looper of the thread that ran onNext or onError; null if that thread has no looper.
         */
        Looper looper;
        /**
         * Set by either terminal callback; await stops polling on it.
         */
        boolean done;

        @Override
        public void onNext(T t) {
            next = t;
            looper = Looper.myLooper();
        }

        @Override
        public void onCompleted() {
            done = true;
        }

        @Override
        public void onError(Throwable e) {
            error = e;
            looper = Looper.myLooper();
            done = true;
        }
    }

    /**
     * Up to 100 passes of 50 ms each (about 5 s); it returns silently on timeout.
     */
    private static void await(Recorder<?> recorder) {
        for (int i = 0; i < 100 && !recorder.done; i++) {
            AppStart.idle(50);
        }
    }

    @Before
    public void setUp() {
        // Makes sure the shared backend server is running before any request is sent.
        BackendServer.shared();
    }

    @Test
    public void otherCodeReachesOnErrorWithRetMsgWhenTheSignDoesNotMatch() {
        LoginReqBean reqBean = new LoginReqBean();
        reqBean.setUsername("13800000000");
        reqBean.setPassword("E1DB6F0379E148A24BE84916D1457BD0");
        // a sign left from an earlier send is signed along and no longer matches
        reqBean.setSign("0123456789ABCDEF0123456789ABCDEF");
        Recorder<LoginRspBean> recorder = new Recorder<LoginRspBean>();
        ApiClient.getInstance().login(recorder, reqBean);
        await(recorder);

        // The error path must not also emit a value.
        assertNull(recorder.next);
        // The callbacks are expected on the main thread, not on the thread that did the network
        // call.
        assertSame(Looper.getMainLooper(), recorder.looper);
        // The cast fails if the error is another exception type, so this also checks the type.
        assertEquals("签名错误", ((HttpErrorException) recorder.error).getErroMsg());
    }
}
