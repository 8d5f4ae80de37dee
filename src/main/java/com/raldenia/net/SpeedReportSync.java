/*
 * Connects the app's screens to the HTTP client. Each static method builds a request bean and
 * passes it, with an anonymous ApiCallback, to the ApiClient singleton, then turns the callback
 * result into an event or a stored record. Resource lookups and account actions post holder
 * objects on the default EventBus, and each holder's enabled flag tells subscribers whether the
 * call succeeded. The four test-resource lists are also cached as Gson JSON so that
 * restoreCachedResources can replay them. Upload methods first write each test result to the local
 * database under a millisecond timestamp key, together with an AppLog entry, and then send the
 * rows to the server. AppContext.ipInfo, filled by fetchIpInfo, is the shared state:
 * restoreCachedResources and refreshAllResources start a lookup when it is null, and every upload
 * copies its client location fields.
 */
package com.raldenia.net;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import callback.ApiCallback;

import com.lannoto.AppContext;
import com.lannoto.speedtest.bean.DownloadInfo;
import com.lannoto.speedtest.bean.NetSocketResult;
import com.lannoto.speedtest.bean.SpeedInfo;
import com.lannoto.speedtest.bean.WebTestResult;
import com.lannoto.dao.entity.AppLog;
import com.lannoto.dao.entity.SitePageRecord;
import com.lannoto.dao.entity.SitePingRecord;
import com.lannoto.dao.entity.SiteDownloadRecord;
import com.lannoto.dao.entity.SiteSpeedRecord;
import com.lannoto.dao.entity.WebVideoResult;
import com.lannoto.dao.helper.AppLogHelper;
import com.lannoto.dao.helper.BroadbandAccessHelper;
import com.lannoto.dao.helper.PingResultHelper;
import com.lannoto.dao.helper.WebBrowseHelper;
import com.lannoto.dao.helper.WebDownLoadHelper;
import com.lannoto.dao.helper.WebVideoHelper;
import com.lannoto.log.Logger;
import com.lannoto.net.http.api.ApiClient;
import com.lannoto.net.http.entity.BroadbandAccessReqBean;
import com.lannoto.net.http.entity.BroadbandAccessRspBean;
import com.lannoto.net.http.entity.ForgetpwdReqBean;
import com.lannoto.net.http.entity.ForgetpwdRspBean;
import com.lannoto.net.http.entity.HeartbeatReqBean;
import com.lannoto.net.http.entity.HeartbeatRspBean;
import com.lannoto.net.http.entity.IpInfoReqBean;
import com.lannoto.net.http.entity.IpInfoRspBean;
import com.lannoto.net.http.entity.LoginReqBean;
import com.lannoto.net.http.entity.LoginRspBean;
import com.lannoto.net.http.entity.ModpwdReqBean;
import com.lannoto.net.http.entity.ModpwdRspBean;
import com.lannoto.net.http.entity.PingResourceReqBean;
import com.lannoto.net.http.entity.PingResourceRspBean;
import com.lannoto.net.http.entity.RegisterReqBean;
import com.lannoto.net.http.entity.RegisterRspBean;
import com.lannoto.net.http.entity.SmsReqBean;
import com.lannoto.net.http.entity.SmsRspbean;
import com.lannoto.net.http.entity.UpdateReqBean;
import com.lannoto.net.http.entity.UpdateRspBean;
import com.lannoto.net.http.entity.UploadBroadbandAccessReqBean;
import com.lannoto.net.http.entity.UploadBroadbandAccessRspBean;
import com.lannoto.net.http.entity.UploadPingReqBean;
import com.lannoto.net.http.entity.UploadPingRspBean;
import com.lannoto.net.http.entity.UploadWebBrowseReqBean;
import com.lannoto.net.http.entity.UploadWebBrowseRspBean;
import com.lannoto.net.http.entity.UploadWebDownLoadReqBean;
import com.lannoto.net.http.entity.UploadWebDownLoadRspBean;
import com.lannoto.net.http.entity.UploadWebVideoReqBean;
import com.lannoto.net.http.entity.UploadWebVideoRspBean;
import com.lannoto.net.http.entity.WebBrowseResourceReqBean;
import com.lannoto.net.http.entity.WebBrowseResourceRspBean;
import com.lannoto.net.http.entity.WebDownLoadreqBean;
import com.lannoto.net.http.entity.WebDownLoadrspBean;
import com.lannoto.net.http.entity.WebVideoReqBean;
import com.lannoto.net.http.entity.WebVideoRspBean;
import com.google.gson.Gson;
import com.raldenia.holder.BroadbandAccessHolder;
import com.raldenia.holder.ForgetPwdHolder;
import com.raldenia.holder.LoginHolder;
import com.raldenia.holder.ModPwdHolder;
import com.raldenia.holder.PingResourceHolder;
import com.raldenia.holder.RegisterHolder;
import com.raldenia.holder.SmsHolder;
import com.raldenia.holder.WebBrowseHolder;
import com.raldenia.holder.WebDownloadHolder;
import com.raldenia.holder.WebVideoHolder;
import com.raldenia.util.AppInitializer;
import com.raldenia.util.LoadingDialogs;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static methods and no fields. Every piece of state it reads or writes lives
 * elsewhere: AppContext, the cache behind AppInitializer, the database helpers, or the EventBus
 * subscribers that receive its holders.
 */
public class SpeedReportSync {


    public static void sendHeartbeat() {
        // Success only writes a debug line with the current time in milliseconds, and onError and
        // onFinish are empty. A failed heartbeat therefore leaves no trace here, and callers get
        // no result either way.
        ApiCallback  apiCallback=  new ApiCallback(){

            @Override
            public void onSuccess(Object response) {
                // The cast assumes the client hands this callback a HeartbeatRspBean; any other
                // object type would throw ClassCastException inside onSuccess.
                handleResponse((HeartbeatRspBean) response);
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onError(Throwable error) {

            }

            public void handleResponse(HeartbeatRspBean rspBean){
                Logger.debug("心跳成功 时间："+ System.currentTimeMillis());
            }
        };
        // A fresh, empty HeartbeatReqBean is sent on each call. Nothing here repeats or schedules
        // the beat, so any periodic heartbeat must come from whoever calls this method.
        ApiClient.getInstance().heartbeat(apiCallback, new HeartbeatReqBean());
    }

    /**
     * 获取缓存
     */
    public static void restoreCachedResources() {
        // Without IP info the cache is not replayed at all. An IP lookup is started with no
        // handler and the method returns, so a caller must invoke it again once AppContext.ipInfo
        // is set to receive the cached events.
        if (AppContext.ipInfo==null) {
            fetchIpInfo(null);
            return;
        }
        // One Gson instance serves all four reads. Each cache key is paired with the holder class
        // that the matching success handler serialized under it, so a key and its class must be
        // changed together.
        Gson gson = new Gson();
        String resourceCache = AppInitializer.getCache(AppContext.getContext(), "pingResource");
        // An empty or missing entry, as before the first successful fetch, posts nothing for that
        // list. The four lists are handled independently, so one missing entry does not stop the
        // others from being posted.
        if (!TextUtils.isEmpty(resourceCache)) {
                // The restored holder keeps whatever enabled value was saved. In this class only
                // success handlers write these keys, and they set enabled to true first, so the
                // replay looks like a successful fetch carrying the last stored response.
                PingResourceHolder holder =gson.fromJson(resourceCache,PingResourceHolder.class);
                EventBus.getDefault().post(holder);
        }

        resourceCache = AppInitializer.getCache(AppContext.getContext(), "webDownLoadResource");
        if (!TextUtils.isEmpty(resourceCache)) {
            WebDownloadHolder holder =gson.fromJson(resourceCache,WebDownloadHolder.class);
            EventBus.getDefault().post(holder);
        }

        resourceCache = AppInitializer.getCache(AppContext.getContext(), "webVideoResource");
        if (!TextUtils.isEmpty(resourceCache)) {
            WebVideoHolder holder =gson.fromJson(resourceCache,WebVideoHolder.class);
            EventBus.getDefault().post(holder);
        }

        resourceCache = AppInitializer.getCache(AppContext.getContext(), "webBrowseResource");
        if (!TextUtils.isEmpty(resourceCache)) {
            WebBrowseHolder holder =gson.fromJson(resourceCache,WebBrowseHolder.class);
            EventBus.getDefault().post(holder);
        }
    }

    /**
     * 请求四个固定站点
     */
    public static void refreshAllResources() {
        // Same guard as in restoreCachedResources: with no IP info only the IP lookup is started,
        // and none of the four lists is refreshed on this call.
        if (AppContext.ipInfo==null){
            fetchIpInfo(null);
            return;
        }
        // The four requests below are started one after another without waiting on each other.
        // Their callbacks may arrive in any order, so each subscriber must handle its own holder
        // type without relying on the others having arrived.
        ApiClient.getInstance().pingResource(new ApiCallback(){

            @Override
            public void onSuccess(Object response) {
                handleResponse((PingResourceRspBean) response);

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onError(Throwable e) {
                // On error a new holder with enabled false is posted and the cache is left
                // untouched, so a later restoreCachedResources still replays the last good list.
                // No response is set on this holder, so subscribers should check enabled before
                // reading it.
                PingResourceHolder holder = new PingResourceHolder();
                holder.setEnabled(false);
                EventBus.getDefault().post(holder);
            }

            public void handleResponse(PingResourceRspBean rspBean){
                // Success posts the holder first and then caches it. The JSON written under the
                // pingResource key is what restoreCachedResources reads back as a
                // PingResourceHolder.
                PingResourceHolder holder = new PingResourceHolder();
                Log.i("tets","pingResourceRspBean == "+rspBean);
                holder.setResponse(rspBean);
                holder.setEnabled(true);
                EventBus.getDefault().post(holder);
                AppInitializer.putCache(AppContext.getContext(), "pingResource",new Gson().toJson(holder));
            }
        },new PingResourceReqBean());

        // Download resources follow the same pattern. Success posts an enabled WebDownloadHolder
        // and caches it under webDownLoadResource; error posts a disabled one and leaves the cache
        // as it was.
        ApiClient.getInstance().webDownLoadResource(new ApiCallback(){

            @Override
            public void onSuccess(Object response) {
                handleResponse((WebDownLoadrspBean) response);

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onError(Throwable e) {
                WebDownloadHolder holder = new WebDownloadHolder();
                holder.setEnabled(false);
                EventBus.getDefault().post(holder);
            }

            // Here enabled is set before the response; the order of the two setters does not
            // matter because the holder is neither posted nor serialized until both have run.
            public void handleResponse(WebDownLoadrspBean rspBean){
                WebDownloadHolder holder = new WebDownloadHolder();
                holder.setEnabled(true);
                holder.setResponse(rspBean);
                EventBus.getDefault().post(holder);
                AppInitializer.putCache(AppContext.getContext(), "webDownLoadResource",new Gson().toJson(holder));
            }
        },new WebDownLoadreqBean());

        // Video resources repeat the pattern with WebVideoHolder and the webVideoResource cache
        // key.
        ApiClient.getInstance().webVideoResource(new ApiCallback(){

            @Override
            public void onSuccess(Object response) {
                handleResponse((WebVideoRspBean) response);

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onError(Throwable e) {
                WebVideoHolder holder = new WebVideoHolder();
                holder.setEnabled(false);
                EventBus.getDefault().post(holder);
            }

            public void handleResponse(WebVideoRspBean rspBean){
                WebVideoHolder holder = new WebVideoHolder();
                holder.setEnabled(true);
                holder.setResponse(rspBean);
                EventBus.getDefault().post(holder);
                AppInitializer.putCache(AppContext.getContext(), "webVideoResource",new Gson().toJson(holder));
            }
        },new WebVideoReqBean());

        // Browse resources repeat the pattern with WebBrowseHolder and the webBrowseResource cache
        // key. This is the last of the four independent requests.
        ApiClient.getInstance().webBrowseResource(new ApiCallback(){

            @Override
            public void onSuccess(Object response) {
                handleResponse((WebBrowseResourceRspBean) response);
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onError(Throwable e) {
                WebBrowseHolder holder = new WebBrowseHolder();
                holder.setEnabled(false);
                EventBus.getDefault().post(holder);
            }

            public void handleResponse(WebBrowseResourceRspBean rspBean){
                WebBrowseHolder holder = new WebBrowseHolder();
                holder.setEnabled(true);
                holder.setResponse(rspBean);
                EventBus.getDefault().post(holder);
                AppInitializer.putCache(AppContext.getContext(), "webBrowseResource",new Gson().toJson(holder));
            }
        },new WebBrowseResourceReqBean());

    }

    /**
     * Unlike refreshAllResources, this method skips the AppContext.ipInfo check and refreshes only
     * the ping list. The success event, error event and cache write are the same as in that
     * method.
     */
    public static void refreshPingResource(final Context context){
        // The loading dialog comes from LoadingDialogs for the given context and is captured by
        // the callback, which is why it is final. It is closed only in onFinish, not in the
        // success or error handlers.
        final Dialog dialog = LoadingDialogs.createLoadingDialog(context, "正在刷新...");
        ApiClient.getInstance().pingResource(new ApiCallback(){

            @Override
            public void onSuccess(Object response) {
                handleResponse((PingResourceRspBean) response);
            }

            @Override
            public void onFinish() {
                // Dismissal sits here rather than in onSuccess or onError, so both outcomes share
                // a single close path for the dialog.
                dialog.dismiss();
            }

            @Override
            public void onError(Throwable e) {
                PingResourceHolder holder = new PingResourceHolder();
                holder.setEnabled(false);
                EventBus.getDefault().post(holder);
            }

            public void handleResponse(PingResourceRspBean rspBean){
                PingResourceHolder holder = new PingResourceHolder();
                Log.i("tets","pingResourceRspBean == "+rspBean);
                holder.setResponse(rspBean);
                holder.setEnabled(true);
                EventBus.getDefault().post(holder);
                AppInitializer.putCache(AppContext.getContext(), "pingResource",new Gson().toJson(holder));
            }
        },new PingResourceReqBean());
    }

    /**
     * Download-list counterpart of refreshPingResource. It handles the dialog the same way, caches
     * under webDownLoadResource on success and posts a disabled WebDownloadHolder on error.
     */
    public static void refreshWebDownLoadResource(final Context context){
        final Dialog dialog = LoadingDialogs.createLoadingDialog(context, "正在刷新...");
        ApiClient.getInstance().webDownLoadResource(new ApiCallback(){

            @Override
            public void onSuccess(Object response) {
                handleResponse((WebDownLoadrspBean) response);
            }

            @Override
            public void onFinish() {
                dialog.dismiss();
            }

            @Override
            public void onError(Throwable e) {
                WebDownloadHolder holder = new WebDownloadHolder();
                holder.setEnabled(false);
                EventBus.getDefault().post(holder);
            }

            public void handleResponse(WebDownLoadrspBean rspBean){
                WebDownloadHolder holder = new WebDownloadHolder();
                holder.setEnabled(true);
                holder.setResponse(rspBean);
                EventBus.getDefault().post(holder);
                AppInitializer.putCache(AppContext.getContext(), "webDownLoadResource",new Gson().toJson(holder));
            }
        },new WebDownLoadreqBean());
    }

    /**
     * Video-list counterpart of refreshPingResource. It caches under webVideoResource on success,
     * and only onFinish closes the dialog.
     */
    public static void refreshWebVideoResource(final Context context){
        final Dialog dialog = LoadingDialogs.createLoadingDialog(context, "正在刷新...");
        ApiClient.getInstance().webVideoResource(new ApiCallback(){

            @Override
            public void onSuccess(Object response) {
                handleResponse((WebVideoRspBean) response);
            }

            @Override
            public void onFinish() {
                dialog.dismiss();
            }

            @Override
            public void onError(Throwable e) {
                WebVideoHolder holder = new WebVideoHolder();
                holder.setEnabled(false);
                EventBus.getDefault().post(holder);
            }

            public void handleResponse(WebVideoRspBean rspBean){
                WebVideoHolder holder = new WebVideoHolder();
                holder.setEnabled(true);
                holder.setResponse(rspBean);
                EventBus.getDefault().post(holder);
                AppInitializer.putCache(AppContext.getContext(), "webVideoResource",new Gson().toJson(holder));
            }
        },new WebVideoReqBean());
    }

    /**
     * Browse-list counterpart of refreshPingResource. It caches under webBrowseResource on success
     * and posts a disabled WebBrowseHolder on error.
     */
    public static void refreshWebBrowseResource(final Context context){
        final Dialog dialog = LoadingDialogs.createLoadingDialog(context, "正在刷新...");
        ApiClient.getInstance().webBrowseResource(new ApiCallback(){

            @Override
            public void onSuccess(Object response) {
                handleResponse((WebBrowseResourceRspBean) response);
            }

            @Override
            public void onFinish() {
                dialog.dismiss();
            }

            @Override
            public void onError(Throwable e) {
                WebBrowseHolder holder = new WebBrowseHolder();
                holder.setEnabled(false);
                EventBus.getDefault().post(holder);
            }

            public void handleResponse(WebBrowseResourceRspBean rspBean){
                WebBrowseHolder holder = new WebBrowseHolder();
                holder.setEnabled(true);
                holder.setResponse(rspBean);
                EventBus.getDefault().post(holder);
                AppInitializer.putCache(AppContext.getContext(), "webBrowseResource",new Gson().toJson(holder));
            }
        },new WebBrowseResourceReqBean());
    }


    /**
     * The handler may be null. When one is given, onFinish sends it an empty message with what 0
     * whether or not the lookup succeeded, so the handling code must check AppContext.ipInfo
     * rather than assume it is now set.
     */
    public static void fetchIpInfo(final Handler handler)  {
        ApiCallback  callback = new ApiCallback(){

            @Override
            public void onSuccess(Object response) {
                handleResponse((IpInfoRspBean) response);
            }

            @Override
            public void onFinish() {
                if (handler!=null){
                    handler.sendEmptyMessage(0);
                }
            }

            @Override
            public void onError(Throwable error) {

            }

            public void handleResponse(IpInfoRspBean ipinfoBean){
                // Replaces the shared IP info that the resource guards and every upload method
                // read. Because onError is empty, a failed lookup keeps the previous value, which
                // may still be null.
                AppContext.ipInfo=ipinfoBean;
            }
        };
        ApiClient.getInstance().ipInfo(callback, new IpInfoReqBean());
    }

    /**
     * A success posts a LoginHolder with enabled true, an error one with enabled false.
     * requestSms, requestRegister, requestModifyPassword and requestForgetPassword post only on
     * success, so a subscriber waiting for their result gets no event on an error.
     */
    public static void requestLogin(LoginReqBean reqBean){
        // The callback is built first and then handed, together with the caller's bean, to
        // ApiClient.login. Nothing in this method fills in or checks the bean.
        ApiCallback apiCallback=  new ApiCallback(){

            @Override
            public void onSuccess(Object response) {
                handleResponse((LoginRspBean) response);
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onError(Throwable error) {
                // The error holder has no response set, so a login subscriber must branch on
                // enabled before touching the response.
                LoginHolder holder = new LoginHolder();
                holder.setEnabled(false);
                EventBus.getDefault().post(holder);
            }

            public void handleResponse(LoginRspBean rsp){
                Log.i("test","getBroadbandAccessResource sucess");
                LoginHolder holder = new LoginHolder();
                holder.setEnabled(true);
                holder.setResponse(rsp);
                EventBus.getDefault().post(holder);
            }
        };
        ApiClient.getInstance().login(apiCallback, reqBean);
    }

    /**
     * Success-only posting, with an SmsHolder.
     */
    public static void requestSms(SmsReqBean reqBean){
        // The success holder always has enabled true, so the flag only tells subscribers that a
        // response arrived. Whether the server accepted the SMS request has to be read from the
        // SmsRspbean inside it.
        ApiCallback apiCallback=  new ApiCallback(){

            @Override
            public void onSuccess(Object response) {
                handleResponse((SmsRspbean) response);
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onError(Throwable error) {

            }

            // Apart from the holder type, the handler matches requestLogin's success path: set
            // enabled, attach the response, post on the default bus.
            public void handleResponse(SmsRspbean rsp){
                Log.i("test","getBroadbandAccessResource sucess");
                SmsHolder holder = new SmsHolder();
                holder.setEnabled(true);
                holder.setResponse(rsp);
                EventBus.getDefault().post(holder);
            }
        };
        ApiClient.getInstance().sms(apiCallback, reqBean);
    }

    /**
     * Success-only posting, with a RegisterHolder.
     */
    public static void requestRegister(RegisterReqBean reqBean){
        // Registration follows the same shape: the caller's bean is passed through, and only a
        // successful call produces an event.
        ApiCallback apiCallback=  new ApiCallback(){

            @Override
            public void onSuccess(Object response) {
                handleResponse((RegisterRspBean) response);
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onError(Throwable error) {

            }

            public void handleResponse(RegisterRspBean rsp){
                Log.i("test","getBroadbandAccessResource sucess");
                RegisterHolder holder = new RegisterHolder();
                holder.setEnabled(true);
                holder.setResponse(rsp);
                EventBus.getDefault().post(holder);
            }
        };
        ApiClient.getInstance().register(apiCallback, reqBean);
    }

    /**
     * Success-only posting, with a ModPwdHolder.
     */
    public static void requestModifyPassword(ModpwdReqBean reqBean){
        // The password change passes the caller's ModpwdReqBean straight to
        // ApiClient.modifyPassword. An error produces no event, because onError is empty.
        ApiCallback apiCallback=  new ApiCallback(){

            @Override
            public void onSuccess(Object response) {
                handleResponse((ModpwdRspBean) response);
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onError(Throwable error) {

            }

            public void handleResponse(ModpwdRspBean rsp){
                Log.i("test","getBroadbandAccessResource sucess");
                ModPwdHolder holder = new ModPwdHolder();
                holder.setEnabled(true);
                holder.setResponse(rsp);
                EventBus.getDefault().post(holder);
            }
        };
        ApiClient.getInstance().modifyPassword(apiCallback, reqBean);
    }

    /**
     * Success-only posting, with a ForgetPwdHolder.
     */
    public static void requestForgetPassword(ForgetpwdReqBean reqBean){
        // The forgotten-password request uses the same pattern. The ForgetPwdHolder posted on
        // success carries the raw ForgetpwdRspBean for the subscriber to interpret.
        ApiCallback apiCallback=  new ApiCallback(){

            @Override
            public void onSuccess(Object response) {
                handleResponse((ForgetpwdRspBean) response);
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onError(Throwable error) {

            }

            public void handleResponse(ForgetpwdRspBean rsp){
                Log.i("test","getBroadbandAccessResource sucess");
                ForgetPwdHolder holder = new ForgetPwdHolder();
                holder.setEnabled(true);
                holder.setResponse(rsp);
                EventBus.getDefault().post(holder);
            }
        };
        ApiClient.getInstance().forgetPassword(apiCallback, reqBean);
    }


    /**
     * Shows a loading dialog for the context and closes it in onFinish. Results are posted as
     * BroadbandAccessHolder events with enabled true or false, and, unlike the four test lists,
     * nothing is cached.
     */
    public static void refreshBroadbandAccessResource(final Context context){
        final Dialog dialog = LoadingDialogs.createLoadingDialog(context, "正在刷新...");
        ApiClient.getInstance().broadbandAccessResource(new ApiCallback(){

            @Override
            public void onSuccess(Object response) {
                handleResponse((BroadbandAccessRspBean) response);
            }

            @Override
            public void onFinish() {
                dialog.dismiss();
            }

            @Override
            public void onError(Throwable e) {
                Log.i("test","getBroadbandAccessResource error");
                BroadbandAccessHolder broadbandAccessHolder = new BroadbandAccessHolder();
                broadbandAccessHolder.setEnabled(false);
                EventBus.getDefault().post(broadbandAccessHolder);
            }

            public void handleResponse(BroadbandAccessRspBean rsp){
                Log.i("test","getBroadbandAccessResource sucess");
                BroadbandAccessHolder broadbandAccessHolder = new BroadbandAccessHolder();
                broadbandAccessHolder.setEnabled(true);
                broadbandAccessHolder.setResponse(rsp);
                EventBus.getDefault().post(broadbandAccessHolder);
            }
        },new BroadbandAccessReqBean());
    }



    /**
     * Makes the same request and posts the same events as refreshBroadbandAccessResource, but
     * without a dialog, so it needs no Context. It also skips the AppContext.ipInfo check.
     */
    public static void fetchBroadbandAccessResource() {
        ApiClient.getInstance().broadbandAccessResource(new ApiCallback(){

            @Override
            public void onSuccess(Object response) {
                handleResponse((BroadbandAccessRspBean) response);
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onError(Throwable e) {
                Log.i("test","getBroadbandAccessResource error");
                BroadbandAccessHolder broadbandAccessHolder = new BroadbandAccessHolder();
                broadbandAccessHolder.setEnabled(false);
                EventBus.getDefault().post(broadbandAccessHolder);
            }

            public void handleResponse(BroadbandAccessRspBean rspBean){
                Log.i("test","getBroadbandAccessResource sucess");
                BroadbandAccessHolder broadbandAccessHolder = new BroadbandAccessHolder();
                broadbandAccessHolder.setEnabled(true);
                broadbandAccessHolder.setResponse(rspBean);
                EventBus.getDefault().post(broadbandAccessHolder);
            }
        },new BroadbandAccessReqBean());
    }

    public static void uploadWebDownLoad(DownloadInfo info ){
        // The upload callback ignores every outcome, so the server's answer never reaches the
        // caller. The local record saved below stays in the database whether or not the upload
        // succeeds.
        ApiCallback  apiCallback=  new ApiCallback(){

            @Override
            public void onSuccess(Object response) {
                handleResponse((UploadWebDownLoadRspBean) response);
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onError(Throwable error) {

            }

            public void handleResponse(UploadWebDownLoadRspBean rspBean){

            }
        };
        // This one millisecond string serves as the record's sign code, its test time and the
        // AppLog sign code, tying the three together. It is also the key used to read the record
        // back before the upload.
        String key = System.currentTimeMillis()+"";
        SiteDownloadRecord model = new SiteDownloadRecord();
        // AppContext.ipInfo and its getRet() result are dereferenced without checks, so
        // fetchIpInfo must have succeeded before any upload method runs.
        model.setC_city(AppContext.ipInfo.getRet().getC_city());
        model.setC_county(AppContext.ipInfo.getRet().getC_county());
        model.setC_ip(AppContext.ipInfo.getRet().getC_ip());
        // Concatenating with an empty string turns the operator value into text whatever its type,
        // so 3 is stored as "3".
        model.setC_operators(AppContext.ipInfo.getRet().getC_operator() + "");
        model.setC_provice(AppContext.ipInfo.getRet().getC_provice());
        model.setCode(info.getCode());
        model.setS_ip(info.s_ip);
        model.setS_logo(info.s_logo);
        model.setS_name(info.s_name);
        model.setS_url(info.s_url);
        model.setS_category(info.s_category);
        model.setS_id(info.s_id);
        // Pack id is stored as an empty string for download results.
        model.setPack_id("");
        model.setTask_id(info.task_id);
        model.setSignCode(key);
        model.setDns_time(info.getDns_time());
        // The int casts drop any fractional part, so a rate of 12.9 is stored as 12, and the
        // upload sends the truncated value.
        model.setMax_down_rate((int)info.getMax_down_rate());
        model.setUseful_down_rate((int)info.getUseful_down_rate());
        model.setTest_time(key);
        // The save must come before the read-back below, which finds the record only through the
        // key it was stored under.
        WebDownLoadHelper.save(model);
        AppLog appLog = new AppLog();
        appLog.setSignCode(key);
        // Type 4 marks this log entry as a download test. The other uploads here use 1 for
        // broadband access, 2 for web browse, 3 for video and 5 for ping.
        appLog.setType(4);
        appLog.setName(info.s_name);
        AppLogHelper.save(appLog);
        // The request is built from what the database returns for the key, not from the in-memory
        // model. If the lookup yields null or an empty list, no request is sent.
        List<SiteDownloadRecord> list = WebDownLoadHelper.loadByKey(key);
        if (list!=null && list.size()>0){
            List<UploadWebDownLoadReqBean.Info> infoList = new ArrayList<>();
            for (SiteDownloadRecord downloadRecord:list) {
                UploadWebDownLoadReqBean.Info uInfo = new UploadWebDownLoadReqBean.Info();
                uInfo.setC_city(downloadRecord.getC_city());
                uInfo.setC_county(downloadRecord.getC_county());
                uInfo.setC_ip(downloadRecord.getC_ip());
                uInfo.setC_operator(downloadRecord.getC_operators());
                uInfo.setC_provice(downloadRecord.getC_provice());
                uInfo.setCode(downloadRecord.getCode());
                uInfo.setDns_time(downloadRecord.getDns_time());
                uInfo.setPack_id(downloadRecord.getPack_id());
                uInfo.setTask_id(downloadRecord.getTask_id());
                uInfo.setS_ip(downloadRecord.getS_ip());
                uInfo.setS_logo(downloadRecord.getS_logo());
                uInfo.setS_name(downloadRecord.getS_name());
                uInfo.setS_id(downloadRecord.getS_id());
                uInfo.setTest_time(downloadRecord.getTest_time());
                uInfo.setS_url(downloadRecord.getS_url());
                uInfo.setS_category(downloadRecord.getS_category());
                uInfo.setDns_time(downloadRecord.getDns_time());
                uInfo.setMax_down_rate(downloadRecord.getMax_down_rate());
                uInfo.setUseful_down_rate(downloadRecord.getUseful_down_rate());
                infoList.add(uInfo);
            }
            // Every row found for the key goes into one request through setDatas.
            UploadWebDownLoadReqBean uploadWebDownLoadreqBean = new UploadWebDownLoadReqBean();
            uploadWebDownLoadreqBean.setDatas(infoList);
            ApiClient.getInstance().uploadWebDownLoadResource(apiCallback, uploadWebDownLoadreqBean);
        }
    }

    public static void uploadPing(NetSocketResult netSocketResult){
        ApiCallback  apiCallback=  new ApiCallback(){

            @Override
            public void onSuccess(Object response) {
                handleResponse((UploadPingRspBean) response);
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onError(Throwable error) {

            }

            public void handleResponse(UploadPingRspBean rspBean){

            }
        };
        // The key plays the same role as in uploadWebDownLoad: sign code, test time and read-back
        // key for this ping result.
        String key = System.currentTimeMillis()+"";
        SitePingRecord sitePingRecord = new SitePingRecord();
        sitePingRecord.setC_city(AppContext.ipInfo.getRet().getC_city());
        sitePingRecord.setC_county(AppContext.ipInfo.getRet().getC_county());
        sitePingRecord.setC_ip(AppContext.ipInfo.getRet().getC_ip());
        sitePingRecord.setC_operators(AppContext.ipInfo.getRet().getC_operator()+"");
        sitePingRecord.setC_provice(AppContext.ipInfo.getRet().getC_provice());
        sitePingRecord.setS_ip(netSocketResult.s_ip);
        sitePingRecord.setS_logo(netSocketResult.s_logo);
        sitePingRecord.setS_name(netSocketResult.s_name);
        sitePingRecord.setS_url(netSocketResult.s_url);
        sitePingRecord.setPack_id("");
        sitePingRecord.setTask_id(netSocketResult.task_id);
        sitePingRecord.setS_id(netSocketResult.s_id);
        sitePingRecord.setSignCode(key);
        // The three times are multiplied by 1000L before storing, so a reading of 3 becomes 3000.
        // Loss is copied from the error rate without scaling.
        sitePingRecord.setMax_time(netSocketResult.getMax_time()*1000L);
        sitePingRecord.setMin_time(netSocketResult.getMin_time()*1000L);
        sitePingRecord.setSvg_time(netSocketResult.getSvg_time()*1000L);
        sitePingRecord.setLoss(netSocketResult.getError_rate());
        sitePingRecord.setTest_time(key);
        sitePingRecord.setS_category(netSocketResult.s_category);
        sitePingRecord.setCode(netSocketResult.getCode());
        PingResultHelper.save(sitePingRecord);
        AppLog appLog = new AppLog();
        appLog.setSignCode(key);
        // Type 5 tags the AppLog entry as a ping result.
        appLog.setType(5);
        appLog.setName(netSocketResult.s_name);
        AppLogHelper.save(appLog);
        // As in the download upload, only rows read back under the key are sent, and a null or
        // empty lookup skips the request.
        List<SitePingRecord> list = PingResultHelper.loadByKey(key);
        if (list!=null && list.size()>0){
            List<UploadPingReqBean.Info> infoList = new ArrayList<>();
            for (SitePingRecord pingRecord:list) {
                UploadPingReqBean.Info uInfo = new UploadPingReqBean.Info();
                uInfo.setC_city(pingRecord.getC_city());
                uInfo.setC_county(pingRecord.getC_county());
                uInfo.setC_ip(pingRecord.getC_ip());
                uInfo.setC_operator(pingRecord.getC_operators());
                uInfo.setC_provice(pingRecord.getC_provice());
                uInfo.setCode(pingRecord.getCode());
                uInfo.setPack_id(pingRecord.getPack_id());
                uInfo.setTask_id(pingRecord.getTask_id());
                uInfo.setS_ip(pingRecord.getS_ip());
                uInfo.setS_logo(pingRecord.getS_logo());
                uInfo.setS_name(pingRecord.getS_name());
                uInfo.setS_id(pingRecord.getS_id());
                uInfo.setTest_time(pingRecord.getTest_time());
                uInfo.setMax_time(pingRecord.getMax_time());
                uInfo.setMin_time(pingRecord.getMin_time());
                uInfo.setSvg_time(pingRecord.getSvg_time());
                uInfo.setMdev_time(pingRecord.getMdev_time());
                uInfo.setLoss(pingRecord.getLoss());
                uInfo.setS_url(pingRecord.getS_url());
                uInfo.setS_category(pingRecord.getS_category());
                infoList.add(uInfo);
            }
            UploadPingReqBean uploadPingReqBean = new UploadPingReqBean();
            uploadPingReqBean.setDatas(infoList);
            ApiClient.getInstance().uploadPingResource(apiCallback, uploadPingReqBean);
        }
    }

    public static void uploadWebVideo(List<WebVideoResult> resultList ){
        ApiCallback  apiCallback=  new ApiCallback(){

            @Override
            public void onSuccess(Object response) {
                handleResponse((UploadWebVideoRspBean) response);
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onError(Throwable error) {

            }

            public void handleResponse(UploadWebVideoRspBean rspBean){

            }
        };

        // One key is shared by every result in the list, so all the rows saved in this call are
        // read back together and uploaded in a single request.
        String key = System.currentTimeMillis()+"";
        for (WebVideoResult mediaBean:resultList) {
            // A new entity is built for each result instead of saving the object passed in. The
            // location fields come from AppContext.ipInfo, not from the result.
            WebVideoResult model = new WebVideoResult();
            model.setC_city(AppContext.ipInfo.getRet().getC_city());
            model.setC_county(AppContext.ipInfo.getRet().getC_county());
            model.setC_ip(AppContext.ipInfo.getRet().getC_ip());
            model.setC_operators(AppContext.ipInfo.getRet().getC_operator()+"");
            model.setC_provice(AppContext.ipInfo.getRet().getC_provice());
            model.setPack_id(mediaBean.getPack_id());
            model.setTask_id(mediaBean.getTask_id());
            model.setS_id(mediaBean.getS_id());
            model.setTest_time(mediaBean.getTest_time());
            model.setS_url(mediaBean.getS_url());
            model.setS_ip(mediaBean.getS_ip());
            model.setS_logo(mediaBean.getS_logo());
            model.setS_name(mediaBean.getS_name());
            model.setCode(mediaBean.getCode());
            model.setSignCode(key);
            model.setSvg_down_rate(mediaBean.getSvg_down_rate());
            model.setPause_frequen(mediaBean.getPause_frequen());
            // Buffer ratio is already a whole percentage; it is stored and uploaded as it is.
            model.setBuffer_ratio(mediaBean.getBuffer_ratio());
            // This overwrites the test time copied earlier, so the stored and uploaded test time
            // is the shared key rather than the result's own value.
            model.setTest_time(key);
            model.setS_category(mediaBean.getS_category());
            model.setDns_time(mediaBean.getDns_time());
            Logger.debug("Svg_down_rate="+model.getSvg_down_rate()+"mediaBean.getSvg_down_rate="+mediaBean.getSvg_down_rate());
            WebVideoHelper.save(model);
            AppLog appLog = new AppLog();
            appLog.setSignCode(key);
            // Type 3 tags each video result's AppLog entry; there is one log entry for each item
            // in the list.
            appLog.setType(3);
            appLog.setName(mediaBean.getS_name());
            AppLogHelper.save(appLog);
        }

        // Only rows found under this call's key are sent. With an empty resultList nothing is
        // saved under the new key here.
        List<WebVideoResult> list = WebVideoHelper.loadByKey(key);
        if (list!=null && list.size()>0){
            List<UploadWebVideoReqBean.Info> infoList = new ArrayList<>();
            for (WebVideoResult mediaBean:list) {
                UploadWebVideoReqBean.Info uInfo = new UploadWebVideoReqBean.Info();
                uInfo.setC_city(mediaBean.getC_city());
                uInfo.setC_county(mediaBean.getC_county());
                uInfo.setC_ip(mediaBean.getC_ip());
                uInfo.setC_operators(mediaBean.getC_operators());
                uInfo.setC_provice(mediaBean.getC_provice());
                uInfo.setCode(mediaBean.getCode());
                uInfo.setDns_time(mediaBean.getDns_time());
                uInfo.setPack_id(mediaBean.getPack_id());
                uInfo.setTask_id(mediaBean.getTask_id());
                uInfo.setS_ip(mediaBean.getS_ip());
                uInfo.setS_logo(mediaBean.getS_logo());
                uInfo.setS_name(mediaBean.getS_name());
                uInfo.setS_id(mediaBean.getS_id());
                uInfo.setS_category(mediaBean.getS_category());
                uInfo.setTest_time(mediaBean.getTest_time());
                uInfo.setS_url(mediaBean.getS_url());
                uInfo.setDns_time(mediaBean.getDns_time());
                uInfo.setSvg_down_rate(mediaBean.getSvg_down_rate());
                uInfo.setPause_frequen(mediaBean.getPause_frequen());
                uInfo.setBuffer_ratio(mediaBean.getBuffer_ratio());
                infoList.add(uInfo);
            }
            UploadWebVideoReqBean uploadWebVideoReqBean = new UploadWebVideoReqBean();
            uploadWebVideoReqBean.setDatas(infoList);
            ApiClient.getInstance().uploadWebVideoResource(apiCallback, uploadWebVideoReqBean);
        }
    }

    public static void uploadWebBrowse(List<WebTestResult> resultList){
        ApiCallback  apiCallback=  new ApiCallback(){

            @Override
            public void onSuccess(Object response) {
                handleResponse((UploadWebBrowseRspBean) response);
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onError(Throwable error) {

            }

            public void handleResponse(UploadWebBrowseRspBean rspBean){

            }
        };
        // Unlike the other uploads, rows are sent straight from the entities built in the loop,
        // without reading them back from the database first.
        List<UploadWebBrowseReqBean.Info> infoList = new ArrayList<>();
        for(int i=0;i<resultList.size();i++){
            // The key is taken inside the loop, so each result gets its own sign code and test
            // time. Results processed within the same millisecond end up with the same value.
            String key = System.currentTimeMillis()+"";
            WebTestResult webTestResult  = resultList.get(i);
            SitePageRecord sitePageRecord = new SitePageRecord();
            sitePageRecord.setC_city(AppContext.ipInfo.getRet().getC_city());
            sitePageRecord.setC_county(AppContext.ipInfo.getRet().getC_county());
            sitePageRecord.setC_ip(AppContext.ipInfo.getRet().getC_ip());
            sitePageRecord.setC_operators(AppContext.ipInfo.getRet().getC_operator()+"");
            sitePageRecord.setC_provice(AppContext.ipInfo.getRet().getC_provice());
            sitePageRecord.setS_category(webTestResult.s_category);
            sitePageRecord.setS_id(webTestResult.s_id);
            sitePageRecord.setS_url(webTestResult.s_url);
            sitePageRecord.setS_ip(webTestResult.s_ip);
            sitePageRecord.setS_logo(webTestResult.s_logo);
            sitePageRecord.setS_name(webTestResult.s_name);
            sitePageRecord.setPack_id("");
            sitePageRecord.setTask_id(webTestResult.task_id);
            sitePageRecord.setCode(webTestResult.getCode());
            sitePageRecord.setSignCode(key);
            sitePageRecord.setDns_time(webTestResult.getDns_time());
            // The three timing and rate values are cast to int, dropping any fraction, so 250.7 is
            // stored and uploaded as 250.
            sitePageRecord.setScreen_rsp_time((int)webTestResult.getScreen_rsp_time());
            sitePageRecord.setPage_rsp_time((int)webTestResult.getPage_rsp_time());
            sitePageRecord.setPage_down_rate((int)webTestResult.getPage_down_rate());
            sitePageRecord.setTest_time(key);
            WebBrowseHelper.save(sitePageRecord);
            AppLog appLog = new AppLog();
            appLog.setSignCode(key);
            // Type 2 tags the AppLog entry as a web browse result.
            appLog.setType(2);
            appLog.setName(webTestResult.s_name);
            AppLogHelper.save(appLog);

            UploadWebBrowseReqBean.Info uInfo = new UploadWebBrowseReqBean.Info();
            uInfo.setC_city(sitePageRecord.getC_city());
            uInfo.setC_county(sitePageRecord.getC_county());
            uInfo.setC_ip(sitePageRecord.getC_ip());
            uInfo.setC_operator(sitePageRecord.getC_operators());
            uInfo.setC_provice(sitePageRecord.getC_provice());
            uInfo.setCode(sitePageRecord.getCode());
            uInfo.setDns_time(sitePageRecord.getDns_time());
            uInfo.setPack_id(sitePageRecord.getPack_id());
            uInfo.setTask_id(sitePageRecord.getTask_id());
            uInfo.setS_url(sitePageRecord.getS_url());
            uInfo.setS_ip(sitePageRecord.getS_ip());
            uInfo.setS_logo(sitePageRecord.getS_logo());
            uInfo.setS_name(sitePageRecord.getS_name());
            uInfo.setS_id(sitePageRecord.getS_id());
            uInfo.setS_category(sitePageRecord.getS_category());
            uInfo.setTest_time(sitePageRecord.getTest_time());
            uInfo.setScreen_rsp_time(sitePageRecord.getScreen_rsp_time());
            uInfo.setPage_rsp_time(sitePageRecord.getPage_rsp_time());
            uInfo.setPage_down_rate(sitePageRecord.getPage_down_rate());
            infoList.add(uInfo);
        }

        // An empty resultList leaves infoList empty and skips the request. A null resultList fails
        // at size() before anything is saved.
        if (infoList.size()>0){
            UploadWebBrowseReqBean uploadWebBrowseReqBean = new UploadWebBrowseReqBean();
            uploadWebBrowseReqBean.setData(infoList);
            ApiClient.getInstance().uploadWebBrowseResource(apiCallback, uploadWebBrowseReqBean);
        }
    }

    /**
     * 上传宽带接入结果
     *
     */
    public static void uploadBroadbandAccess(SpeedInfo speedInfo) {
        ApiCallback  apiCallback=  new ApiCallback(){

            @Override
            public void onSuccess(Object response) {
                handleResponse((UploadBroadbandAccessRspBean) response);
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onError(Throwable error) {

            }

            public void handleResponse(UploadBroadbandAccessRspBean rspBean){

            }
        };
        // The key serves as sign code, test time and read-back key, as in the other single-record
        // uploads.
        String key = System.currentTimeMillis()+"";
        SiteSpeedRecord model = new SiteSpeedRecord();
        model.setC_city(AppContext.ipInfo.getRet().getC_city());
        model.setC_county(AppContext.ipInfo.getRet().getC_county());
        model.setC_ip(AppContext.ipInfo.getRet().getC_ip());
        model.setC_operators(AppContext.ipInfo.getRet().getC_operator() + "");
        model.setC_provice(AppContext.ipInfo.getRet().getC_provice());
        model.setS_category(speedInfo.s_category);
        model.setS_ip(speedInfo.s_ip);
        model.setS_logo(speedInfo.s_logo);
        model.setS_urll(speedInfo.s_url);
        model.setS_name(speedInfo.s_name);
        model.setS_id(speedInfo.s_id);
        model.setPack_id("");
        model.setTask_id(speedInfo.task_id);
        model.setTest_time(key);
        // If any of the three states is -1, the code becomes -1; otherwise the download state is
        // used. For example, states 0, -1, 0 give -1, and states 0, 0, 1 give 0.
        if(speedInfo.getDownState() == -1 || speedInfo.getUpState() == -1|| speedInfo.getNow_state() == -1)
            model.setCode(-1);
        else
            model.setCode(speedInfo.getDownState());
        model.setDns_time(speedInfo.getDns_time());
        // The four rate casts drop fractions, so a maximum download rate of 98.6 is stored as 98.
        model.setMax_down_rate((int) speedInfo.getMax_down_rate());
        model.setSvg_down_rate((int) speedInfo.getSvg_down_rate());
        model.setSvg_up_rate((int) speedInfo.getSvg_up_rate());
        model.setMax_up_rate((int)speedInfo.getMax_up_rate());
        // The ping figures are copied as they are, unlike uploadPing, which scales its times by
        // 1000.
        model.setPing_loss(speedInfo.getPing_loss());
        model.setPing_max_time(speedInfo.getPing_max_time());
        model.setPing_min_time(speedInfo.getPing_min_time());
        model.setPing_svg_time(speedInfo.getPing_svg_time());
        model.setSignCode(key);
        BroadbandAccessHelper.save(model);
        AppLog appLog = new AppLog();
        appLog.setSignCode(key);
        // Type 1 tags the AppLog entry as a broadband access result.
        appLog.setType(1);
        appLog.setName(speedInfo.s_name);
        AppLogHelper.save(appLog);
        // The upload is built from the rows read back under the key, and a null or empty result
        // sends nothing.
        List<SiteSpeedRecord> list = BroadbandAccessHelper.loadByKey(key);
        if (list!=null && list.size()>0){
            List<UploadBroadbandAccessReqBean.Data> dataList = new ArrayList<>();
            for (SiteSpeedRecord speedModel:list) {
                UploadBroadbandAccessReqBean.Data data = new UploadBroadbandAccessReqBean.Data();
                data.setC_city(speedModel.getC_city());
                data.setC_county(speedModel.getC_county());
                data.setC_ip(speedModel.getC_ip());
                data.setC_operators(speedModel.getC_operators());
                data.setC_provice(speedModel.getC_provice());
                data.setCode(speedModel.getCode());
                data.setDns_time(speedModel.getDns_time());
                data.setMax_down_rate(speedModel.getMax_down_rate());
                data.setMax_up_rate(speedModel.getMax_up_rate());
                data.setPack_id(speedModel.getPack_id());
                data.setTask_id(speedModel.getTask_id());
                data.setS_ip(speedModel.getS_ip());
                data.setS_logo(speedModel.getS_logo());
                data.setS_name(speedModel.getS_name());
                data.setS_id(speedModel.getS_id());
                data.setS_urll(speedModel.getS_urll());
                data.setSign_down_rate(speedModel.getSign_down_rate());
                data.setSvg_down_rate(speedModel.getSvg_down_rate());
                data.setSvg_up_rate(speedModel.getSvg_up_rate());
                data.setTest_time(speedModel.getTest_time());
                data.setPing_loss(speedModel.getPing_loss());
                data.setPing_max_time(speedModel.getPing_max_time());
                data.setPing_min_time(speedModel.getPing_min_time());
                data.setPing_svg_time(speedModel.getPing_svg_time());
                dataList.add(data);
            }
            UploadBroadbandAccessReqBean uploadBroadbandAccessReqBean = new UploadBroadbandAccessReqBean();
            uploadBroadbandAccessReqBean.setData(dataList);
            ApiClient.getInstance().uploadBroadbandAccessResource(apiCallback, uploadBroadbandAccessReqBean);
        }
    }


    public static void checkUpdate(final Dialog dialog,final Activity activity) {
        // The dialog may be null. When it is present, onFinish dismisses it, and it also decides
        // whether the no-update toast appears.
        ApiClient.getInstance().update(new ApiCallback(){

            @Override
            public void onSuccess(Object response) {
                handleResponse((UpdateRspBean) response);
            }

            @Override
            public void onFinish() {
                if (dialog!=null){
                    dialog.dismiss();
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            public void handleResponse(UpdateRspBean rspBean){
                // Status 0 and status 1 both start a download-only mission built from the server's
                // message and download URL. Status 0 also adds a force-update listener, status 2
                // only shows a toast, and any other status does nothing.
                if (rspBean.getRet().getStatus()==0){
                    com.allenliu.versionchecklib.v2.builder.UIData uiData = com.allenliu.versionchecklib.v2.builder.UIData.create();
                    uiData.setContent(rspBean.getRet().getMsg());
                    uiData.setTitle("版本更新");
                    uiData.setDownloadUrl(rspBean.getRet().getDown_url());
                    com.allenliu.versionchecklib.v2.AllenVersionChecker checker = com.allenliu.versionchecklib.v2.AllenVersionChecker.getInstance();
                    // Pending checker missions are cancelled before the new one is built, so only
                    // this mission runs for the activity.
                    checker.cancelAllMission(activity);
                    com.allenliu.versionchecklib.v2.builder.DownloadBuilder builder = checker.downloadOnly(uiData);
                    // the activity is closed through this listener
                    builder.setForceUpdateListener(new com.allenliu.versionchecklib.v2.callback.ForceUpdateListener() {
                        @Override
                        public void onShouldForceUpdate() {
                            activity.finish();
                        }
                    });
                    // The mission runs against the activity passed to checkUpdate, so that
                    // activity must still be usable when the response arrives.
                    builder.executeMission(activity);
                }else if (rspBean.getRet().getStatus()==1){
                    com.allenliu.versionchecklib.v2.builder.UIData uiData = com.allenliu.versionchecklib.v2.builder.UIData.create();
                    uiData.setContent(rspBean.getRet().getMsg());
                    uiData.setTitle("版本更新");
                    uiData.setDownloadUrl(rspBean.getRet().getDown_url());
                    com.allenliu.versionchecklib.v2.AllenVersionChecker checker = com.allenliu.versionchecklib.v2.AllenVersionChecker.getInstance();
                    checker.cancelAllMission(activity);
                    // Status 1 builds the same UIData as status 0 but sets no force-update
                    // listener, so the activity stays open whatever the user chooses.
                    checker.downloadOnly(uiData).executeMission(activity);

                }else if (rspBean.getRet().getStatus()==2 ){
                    // The toast needs a non-null dialog, so a check started without a dialog stays
                    // silent when status 2 is returned.
                    if (dialog!=null){
                        Toast.makeText(activity,"已是最新版本",Toast.LENGTH_LONG).show();
                    }
                }
            }
        } ,new UpdateReqBean());
    }
}
