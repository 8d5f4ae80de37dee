package com.lannoto.net.http.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.os.Looper;

import com.google.gson.JsonArray;
import com.lannoto.net.http.entity.IpInfoReqBean;
import com.lannoto.net.http.entity.IpInfoRspBean;
import com.lannoto.net.http.entity.LoginReqBean;
import com.lannoto.net.http.entity.LoginRspBean;
import com.lannoto.net.http.entity.UploadPingReqBean;
import com.lannoto.net.http.entity.UploadPingRspBean;
import com.raldenia.AppStart;

import backend.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    private BackendServer server;

    /** Records what reaches the subscriber and on which thread. */
    private static class Recorder<T> extends Subscriber<T> {
        T next;
        Throwable error;
        Looper looper;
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

    private static void await(Recorder<?> recorder) {
        for (int i = 0; i < 100 && !recorder.done; i++) {
            AppStart.idle(50);
        }
    }

    @Before
    public void setUp() {
        server = BackendServer.shared();
    }

    @Test
    public void codeZeroReachesOnNextOnTheMainLooperWithTheBeanFilled() {
        Recorder<IpInfoRspBean> recorder = new Recorder<IpInfoRspBean>();
        ApiClient.getInstance().ipInfo(recorder, new IpInfoReqBean());
        await(recorder);

        assertNull(recorder.error);
        assertSame(Looper.getMainLooper(), recorder.looper);
        assertEquals("127.0.0.1", recorder.next.getRet().getC_ip());
        assertEquals("深圳", recorder.next.getRet().getC_city());
    }

    @Test
    public void otherCodeReachesOnErrorWithRetMsgWhenTheSignDoesNotMatch() {
        LoginReqBean reqBean = new LoginReqBean();
        reqBean.setUsername("13800000000");
        reqBean.setPassword("E10ADC3949BA59ABBE56E057F20F883E");
        // a sign left from an earlier send is signed along and no longer matches
        reqBean.setSign("0123456789ABCDEF0123456789ABCDEF");
        Recorder<LoginRspBean> recorder = new Recorder<LoginRspBean>();
        ApiClient.getInstance().login(recorder, reqBean);
        await(recorder);

        assertNull(recorder.next);
        assertSame(Looper.getMainLooper(), recorder.looper);
        assertEquals("签名错误", ((HttpErrorException) recorder.error).getErroMsg());
    }

    @Test
    public void uploadListArrivesWhole() {
        int before = server.received("test/uploadPingResource.action").size();
        List<UploadPingReqBean.Info> infos = new ArrayList<UploadPingReqBean.Info>();
        for (int i = 1; i <= 3; i++) {
            UploadPingReqBean.Info info = new UploadPingReqBean.Info();
            info.setS_url("127.0.0.1:" + (8000 + i));
            info.setSvg_time(i * 1000L);
            info.setCode(200);
            infos.add(info);
        }
        UploadPingReqBean reqBean = new UploadPingReqBean();
        reqBean.setDatas(infos);
        Recorder<UploadPingRspBean> recorder = new Recorder<UploadPingRspBean>();
        ApiClient.getInstance().uploadPingResource(recorder, reqBean);
        await(recorder);

        assertNull(recorder.error);
        assertNotNull(recorder.next);
        List<com.google.gson.JsonObject> received = server.received("test/uploadPingResource.action");
        assertEquals(before + 1, received.size());
        JsonArray datas = received.get(before).getAsJsonArray("datas");
        assertEquals(3, datas.size());
        assertEquals("127.0.0.1:8003", datas.get(2).getAsJsonObject().get("s_url").getAsString());
        assertEquals(2000, datas.get(1).getAsJsonObject().get("svg_time").getAsLong());
    }
}
