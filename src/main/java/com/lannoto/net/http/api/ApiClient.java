/*
 * Sends each backend request as a signed JSON POST through one shared Retrofit client. Every
 * public request method runs the same steps in order: fillCommonParams stamps device, network,
 * user, nonce and timestamp fields onto the bean; toSortedFieldMap collects its non-null, non-list
 * fields into a name-sorted map for SignUtil to sign; Gson serializes the bean; the matching
 * ApiService call is made. ResultCheckFunc turns a ret_code other than "0" into an error, and
 * subscribe runs the call on an IO thread with results delivered on the Android main thread.
 */
package com.lannoto.net.http.api;

import android.os.Build;

import com.lannoto.AppContext;
import com.lannoto.log.Logger;
import com.lannoto.net.http.entity.BroadbandAccessReqBean;
import com.lannoto.net.http.entity.BroadbandAccessRspBean;
import com.lannoto.net.http.entity.CheckAndDownTestPackageRspBean;
import com.lannoto.net.http.entity.CheckTestPackageReqBean;
import com.lannoto.net.http.entity.FeedbackReqBean;
import com.lannoto.net.http.entity.FeedbackRspBean;
import com.lannoto.net.http.entity.ForgetpwdReqBean;
import com.lannoto.net.http.entity.ForgetpwdRspBean;
import com.lannoto.net.http.entity.HeartbeatReqBean;
import com.lannoto.net.http.entity.HeartbeatRspBean;
import com.lannoto.net.http.entity.HttpReqData;
import com.lannoto.net.http.entity.HttpResult;
import com.lannoto.net.http.entity.IpInfoReqBean;
import com.lannoto.net.http.entity.IpInfoRspBean;
import com.lannoto.net.http.entity.LoginReqBean;
import com.lannoto.net.http.entity.LoginRspBean;
import com.lannoto.net.http.entity.ModpwdReqBean;
import com.lannoto.net.http.entity.ModpwdRspBean;
import com.lannoto.net.http.entity.NewsInfoReqBean;
import com.lannoto.net.http.entity.NewsInfoRspBean;
import com.lannoto.net.http.entity.PingResourceReqBean;
import com.lannoto.net.http.entity.PingResourceRspBean;
import com.lannoto.net.http.entity.RegisterReqBean;
import com.lannoto.net.http.entity.RegisterRspBean;
import com.lannoto.net.http.entity.SmsReqBean;
import com.lannoto.net.http.entity.SmsRspbean;
import com.lannoto.net.http.entity.TmpObj;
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
import com.lannoto.net.http.sign.SignUtil;
import com.lannoto.device.DeviceInfo;
import com.lannoto.util.NetworkUtil;
import com.google.gson.Gson;

import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import java.lang.reflect.Field;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * 请求接口
 */

public class ApiClient {

    /**
     * One SecureRandom instance is shared by all nonce generation instead of building a new
     * generator for each request.
     */
    private static final SecureRandom NONCE_RANDOM = new SecureRandom();

    /**
     * Built once in the constructor and kept only so apiService can be created from it.
     */
    private Retrofit retrofit;
    /**
     * Proxy through which every request method below reaches the server.
     */
    private ApiService apiService;

    /**
     * The JVM initializes this holder only on the first getInstance call, so the client is built
     * lazily and exactly once without explicit locking.
     */
    private static class SingletonHolder {
        private static final ApiClient instance = new ApiClient();
    }

    public static ApiClient getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Runs once for the whole process. The base URL comes from the system property api.base.url,
     * falling back to a built-in default, and Retrofit requires it to end in "/" so relative paths
     * such as "base/login.action" resolve beneath it.
     */
    private ApiClient() {
        //创建OKHttp客户端
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        // Only the connect timeout is set; read and write timeouts keep OkHttp's defaults.
        clientBuilder.connectTimeout(5, TimeUnit.SECONDS);//超时时间设置为5秒
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                // Routes each OkHttp log line into the app's own Logger at debug level.
                Logger.debug("retrofitBack = " + message);
            }
        });
        // BODY level logs headers and full bodies, so every signed JSON payload and every server
        // reply reaches the debug log.
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        clientBuilder.addInterceptor(interceptor);
        //创建Retrofit客户端
        retrofit = new Retrofit.Builder()
                //设置OkHttp客户端
                .client(clientBuilder.build())
                //设置接受json数据解析方式
                .addConverterFactory(GsonConverterFactory.createDefault())
                //设置接受RxJava
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                //设置请求站点
                .baseUrl(System.getProperty("api.base.url", "http://gateway.example:9090/api/"))
                .build();
        // Each ApiService method on the generated proxy returns a cold Observable; no network
        // traffic happens until subscribe attaches a Subscriber.
        apiService = retrofit.create(ApiService.class);
    }

    /**
     * 事件请求
     */
    private <T> void subscribe(Observable<T> o, Subscriber<T> s) {
        // subscribeOn(io) moves the blocking HTTP call off the caller's thread, and
        // observeOn(mainThread) makes onNext, onError and onCompleted run on the Android main
        // thread, so subscribers may update UI but must not block.
        o
                //指定Subscribe()中的代码运行在子线程
                .subscribeOn(Schedulers.io())
                //同样使用子线程调度器
                .unsubscribeOn(Schedulers.io())
                //指定回调线程
                .observeOn(AndroidSchedulers.mainThread())
                //订阅事件
                .subscribe(s);
    }

    /**
     * 将对象转换为字符串
     */
    private String toJson(Object o) {
        // A new Gson per call with default settings, which leaves null fields out of the JSON; the
        // sign set just before serialization is included.
        return new Gson().toJson(o);
    }

    /**
     * 填充请求对象中的公共属性
     *
     * @param baseBean
     */
    public void fillCommonParams(HttpReqData baseBean) {
        // Overwrites whatever the caller put in these fields, so callers cannot preset them;
        // because nonce and timestamp change on every call, it must run exactly once, before
        // signing.
        baseBean.c_network = NetworkUtil.getNetworkType(AppContext.getInstance());
        // App type 1 identifies the device by MAC address; every other type uses the device ID.
        if (AppContext.getInstance().getType() == 1) {
            baseBean.c_imei = DeviceInfo.getMacAddress(AppContext.getInstance());
        } else {
            baseBean.c_imei = DeviceInfo.getDeviceId(AppContext.getInstance());
        }
        baseBean.c_brand = DeviceInfo.getBrand();
        baseBean.c_model = DeviceInfo.getModel();
        baseBean.c_os = "Android " + Build.VERSION.RELEASE;
        baseBean.c_type = AppContext.getInstance().getType();
        baseBean.c_version = DeviceInfo.getVersionName(AppContext.getInstance());
        // A fresh nonce and timestamp per request keep two otherwise identical payloads from
        // producing the same signature.
        baseBean.nonce = generateNonce();
        // Epoch milliseconds turned into a decimal string.
        baseBean.timestamp = System.currentTimeMillis() + "";
        baseBean.c_phone = AppContext.getInstance().getLoginUser();
    }

    /**
     * 生成数字签名变量
     */
    public String generateNonce() {
        // Builds 16 characters, each picked independently from the 62 letters and digits, giving
        // about 95 bits of randomness; e.g. point 0 yields 'a' and point 61 yields '9'.
        StringBuffer nonce = new StringBuffer();
        String chars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        // maxNum is 62, so nextInt returns 0 to 61, always a valid index into chars.
        int maxNum = chars.length();
        for (int i = 0; i < 16; i++) {
            int point = NONCE_RANDOM.nextInt(maxNum);
            nonce.append(chars.charAt(point));
        }
        return nonce.toString();
    }

    /**
     * 注册
     */
    public void register(Subscriber<RegisterRspBean> subscriber, RegisterReqBean reqBean) {
        Logger.debug("请求接口：register");
        fillCommonParams(reqBean);
        // The order matters: common fields must be filled before signing so the signature covers
        // them, and the sign must be set before toJson so it travels in the body.
        reqBean.setSign(SignUtil.sign(toSortedFieldMap(reqBean), "YOUR_SIGN_KEY"));
        // A non-"0" ret_code reaches the subscriber as HttpErrorException through onError; onNext
        // is not called for it.
        subscribe(apiService.register(toJson(reqBean)).map(new ResultCheckFunc()), subscriber);
    }

    /**
     * 登录
     */
    public void login(Subscriber<LoginRspBean> subscriber, LoginReqBean reqBean) {
        Logger.debug("请求接口：login");
        fillCommonParams(reqBean);
        // Same sequence as register; only the request bean, response type and endpoint differ.
        reqBean.setSign(SignUtil.sign(toSortedFieldMap(reqBean), "YOUR_SIGN_KEY"));
        subscribe(apiService.login(toJson(reqBean)).map(new ResultCheckFunc()), subscriber);
    }

    /**
     * 版本更新
     */
    public void update(Subscriber<UpdateRspBean> subscriber, UpdateReqBean reqBean) {
        Logger.debug("请求接口：update");
        fillCommonParams(reqBean);
        reqBean.setSign(SignUtil.sign(toSortedFieldMap(reqBean), "YOUR_SIGN_KEY"));
        subscribe(apiService.update(toJson(reqBean)).map(new ResultCheckFunc()), subscriber);
    }

    /**
     * 反馈信息
     */
    public void feedback(Subscriber<FeedbackRspBean> subscriber, FeedbackReqBean reqBean) {
        Logger.debug("请求接口：feedback");
        fillCommonParams(reqBean);
        reqBean.setSign(SignUtil.sign(toSortedFieldMap(reqBean), "YOUR_SIGN_KEY"));
        subscribe(apiService.feedback(toJson(reqBean)).map(new ResultCheckFunc()), subscriber);
    }

    /**
     * 用户心跳
     */
    public void heartbeat(Subscriber<HeartbeatRspBean> subscriber, HeartbeatReqBean reqBean) {
        Logger.debug("请求接口：heartbeat");
        fillCommonParams(reqBean);
        // The heartbeat also gets a fresh nonce and timestamp, so repeated heartbeats carry
        // different signatures.
        reqBean.setSign(SignUtil.sign(toSortedFieldMap(reqBean), "YOUR_SIGN_KEY"));
        subscribe(apiService.heartbeat(toJson(reqBean)).map(new ResultCheckFunc()), subscriber);
    }

    /**
     * 查询IP和运营商信息
     */
    public void ipInfo(Subscriber<IpInfoRspBean> subscriber, IpInfoReqBean reqBean) {
        Logger.debug("请求接口：ipInfo");
        fillCommonParams(reqBean);
        reqBean.setSign(SignUtil.sign(toSortedFieldMap(reqBean), "YOUR_SIGN_KEY"));
        subscribe(apiService.ipInfo(toJson(reqBean)).map(new ResultCheckFunc()), subscriber);
    }

    /**
     * 获得宽带接入测试资源
     */
    public void broadbandAccessResource(Subscriber<BroadbandAccessRspBean> subscriber, BroadbandAccessReqBean reqBean) {
        Logger.debug("请求接口：broadbandAccessResource");
        fillCommonParams(reqBean);
        reqBean.setSign(SignUtil.sign(toSortedFieldMap(reqBean), "YOUR_SIGN_KEY"));
        subscribe(apiService.broadbandAccessResource(toJson(reqBean)).map(new ResultCheckFunc()), subscriber);
    }

    /**
     * 上传宽带接入测试资源
     */
    public void uploadBroadbandAccessResource(Subscriber<UploadBroadbandAccessRspBean> subscriber, UploadBroadbandAccessReqBean reqBean) {
        Logger.debug("请求接口：uploadBroadbandAccessResource");
        fillCommonParams(reqBean);
        // The upload bean's List-valued fields are still serialized into the body but are left out
        // of the signed map.
        reqBean.setSign(SignUtil.sign(toSortedFieldMap(reqBean), "YOUR_SIGN_KEY"));
        subscribe(apiService.uploadBroadbandAccessResource(toJson(reqBean)).map(new ResultCheckFunc()), subscriber);
    }

    /**
     * 获取网页浏览测试资源
     */
    public void webBrowseResource(Subscriber<WebBrowseResourceRspBean> subscriber, WebBrowseResourceReqBean reqBean) {
        Logger.debug("请求接口：webBrowseResource");
        fillCommonParams(reqBean);
        reqBean.setSign(SignUtil.sign(toSortedFieldMap(reqBean), "YOUR_SIGN_KEY"));
        subscribe(apiService.webBrowseResource(toJson(reqBean)).map(new ResultCheckFunc()), subscriber);
    }

    /**
     * 上传网页浏览测试结果
     */
    public void uploadWebBrowseResource(Subscriber<UploadWebBrowseRspBean> subscriber, UploadWebBrowseReqBean reqBean) {
        Logger.debug("请求接口：uploadWebBrowseResource");
        fillCommonParams(reqBean);
        reqBean.setSign(SignUtil.sign(toSortedFieldMap(reqBean), "YOUR_SIGN_KEY"));
        subscribe(apiService.uploadWebBrowseResource(toJson(reqBean)).map(new ResultCheckFunc()), subscriber);
    }

    /**
     * 获取网络视频测试资源
     */
    public void webVideoResource(Subscriber<WebVideoRspBean> subscriber, WebVideoReqBean reqBean) {
        Logger.debug("请求接口：webVideoResource");
        fillCommonParams(reqBean);
        reqBean.setSign(SignUtil.sign(toSortedFieldMap(reqBean), "YOUR_SIGN_KEY"));
        subscribe(apiService.webVideoResource(toJson(reqBean)).map(new ResultCheckFunc()), subscriber);
    }

    /**
     * 上传网络视频测试结果
     */
    public void uploadWebVideoResource(Subscriber<UploadWebVideoRspBean> subscriber, UploadWebVideoReqBean reqBean) {
        Logger.debug("请求接口：uploadWebVideoResource");
        fillCommonParams(reqBean);
        reqBean.setSign(SignUtil.sign(toSortedFieldMap(reqBean), "YOUR_SIGN_KEY"));
        subscribe(apiService.uploadWebVideoResource(toJson(reqBean)).map(new ResultCheckFunc()), subscriber);
    }

    /**
     * 获取web下载测试资源
     */
    public void webDownLoadResource(Subscriber<WebDownLoadrspBean> subscriber, WebDownLoadreqBean reqBean) {
        Logger.debug("请求接口：webDownLoadResource");
        fillCommonParams(reqBean);
        reqBean.setSign(SignUtil.sign(toSortedFieldMap(reqBean), "YOUR_SIGN_KEY"));
        subscribe(apiService.webDownLoadResource(toJson(reqBean)).map(new ResultCheckFunc()), subscriber);
    }

    /**
     * 上传web下载测试结果
     */
    public void uploadWebDownLoadResource(Subscriber<UploadWebDownLoadRspBean> subscriber, UploadWebDownLoadReqBean reqBean) {
        Logger.debug("请求接口：uploadWebDownLoadResource");
        fillCommonParams(reqBean);
        reqBean.setSign(SignUtil.sign(toSortedFieldMap(reqBean), "YOUR_SIGN_KEY"));
        subscribe(apiService.uploadWebDownLoadResource(toJson(reqBean)).map(new ResultCheckFunc()), subscriber);
    }

    /**
     * 获取ping测试资源
     */
    public void pingResource(Subscriber<PingResourceRspBean> subscriber, PingResourceReqBean reqBean) {
        Logger.debug("请求接口：pingResource");
        fillCommonParams(reqBean);
        reqBean.setSign(SignUtil.sign(toSortedFieldMap(reqBean), "YOUR_SIGN_KEY"));
        subscribe(apiService.pingResource(toJson(reqBean)).map(new ResultCheckFunc()), subscriber);
    }

    /**
     * 上传ping测试结果
     */
    public void uploadPingResource(Subscriber<UploadPingRspBean> subscriber, UploadPingReqBean reqBean) {
        Logger.debug("请求接口：uploadPingResource");
        fillCommonParams(reqBean);
        reqBean.setSign(SignUtil.sign(toSortedFieldMap(reqBean), "YOUR_SIGN_KEY"));
        subscribe(apiService.uploadPingResource(toJson(reqBean)).map(new ResultCheckFunc()), subscriber);
    }

    /**
     * 获取最新资讯信息
     */
    public void newsInfo(Subscriber<NewsInfoRspBean> subscriber, NewsInfoReqBean reqBean) {
        // Logged as "info", matching the news/info.action endpoint rather than the method name.
        Logger.debug("请求接口：info");
        fillCommonParams(reqBean);
        reqBean.setSign(SignUtil.sign(toSortedFieldMap(reqBean), "YOUR_SIGN_KEY"));
        subscribe(apiService.newsInfo(toJson(reqBean)).map(new ResultCheckFunc()), subscriber);
    }

    /**
     * 获取短信验证码
     */
    public void sms(Subscriber<SmsRspbean> subscriber, SmsReqBean reqBean) {
        Logger.debug("请求接口：sms");
        fillCommonParams(reqBean);
        reqBean.setSign(SignUtil.sign(toSortedFieldMap(reqBean), "YOUR_SIGN_KEY"));
        subscribe(apiService.sms(toJson(reqBean)).map(new ResultCheckFunc()), subscriber);
    }

    /**
     * 修改密码
     */
    public void modifyPassword(Subscriber<ModpwdRspBean> subscriber, ModpwdReqBean reqBean) {
        // Logged as "modpsd", the name of the base/modpsd.action endpoint.
        Logger.debug("请求接口：modpsd");
        fillCommonParams(reqBean);
        reqBean.setSign(SignUtil.sign(toSortedFieldMap(reqBean), "YOUR_SIGN_KEY"));
        subscribe(apiService.modifyPassword(toJson(reqBean)).map(new ResultCheckFunc()), subscriber);
    }

    /**
     * 忘记密码
     */
    public void forgetPassword(Subscriber<ForgetpwdRspBean> subscriber, ForgetpwdReqBean reqBean) {
        // Logged as "forgetpsd", the name of the base/forgetpsd.action endpoint.
        Logger.debug("请求接口：forgetpsd");
        fillCommonParams(reqBean);
        reqBean.setSign(SignUtil.sign(toSortedFieldMap(reqBean), "YOUR_SIGN_KEY"));
        subscribe(apiService.forgetPassword(toJson(reqBean)).map(new ResultCheckFunc()), subscriber);
    }

    /**
     * 检查测试包版本并下载
     */
    public void checkAndDownTestPackage(Subscriber<CheckAndDownTestPackageRspBean> subscriber, CheckTestPackageReqBean reqBean) {
        // The request bean type is CheckTestPackageReqBean while the response is
        // CheckAndDownTestPackageRspBean.
        Logger.debug("请求接口：checkAndDownTestPackage");
        fillCommonParams(reqBean);
        reqBean.setSign(SignUtil.sign(toSortedFieldMap(reqBean), "YOUR_SIGN_KEY"));
        subscribe(apiService.checkAndDownTestPackage(toJson(reqBean)).map(new ResultCheckFunc()), subscriber);
    }

    /**
     * 服务器返回结果，验证
     */
    private class ResultCheckFunc<T> implements Func1<T, T> {
        @Override
        public T call(T reBean) {
            // Relies on every response type being an HttpResult; "0" passes the bean through
            // unchanged, any other code throws with the server's ret_msg, and map turns that throw
            // into onError.
            HttpResult httpResult = (HttpResult)reBean;
            if (!(httpResult.getRet_code().equals("0"))) {
                throw new HttpErrorException(httpResult.getRet_msg());
            }
            return reBean;
        }
    }

    /**
     * 将请求对象的字段转换为有序映射（排除TmpObj中的字段），用于签名
     */
    private SortedMap<Object, Object> toSortedFieldMap(Object reqBean) {
        // Field names declared on TmpObj and its direct superclass are collected as names never to
        // sign.
        TmpObj tmpObj = new TmpObj();
        List<String> excludedNames = new ArrayList<>();
        Field[] fields = tmpObj.getClass().getDeclaredFields();
        for (Field field : fields) {
            excludedNames.add(field.getName());
        }
        // Only one superclass level is read here.
        Field[] fieldsSuperClass = tmpObj.getClass().getSuperclass().getDeclaredFields();
        for (Field field : fieldsSuperClass) {
            excludedNames.add(field.getName());
        }

        // TreeMap orders keys by String natural order, which is case-sensitive with uppercase
        // first, so the signed order does not depend on getDeclaredFields order; e.g. nonce,
        // c_phone, c_brand become c_brand, c_phone, nonce.
        SortedMap<Object, Object> fieldMap = new TreeMap<>();
        // The bean's own fields are read first, then those of its direct superclass; fields on
        // further ancestors are never signed.
        Field[] fieldsIn = reqBean.getClass().getDeclaredFields();
        for (Field field : fieldsIn) {
            // Needed because the fields may be private; without it get throws
            // IllegalAccessException.
            field.setAccessible(true);
            try {
                // Null values and any List are skipped, so an unset field or a list field leaves
                // the signature unchanged.
                if (field.get(reqBean) != null && !(excludedNames.contains(field.getName()))
                        && !(field.get(reqBean) instanceof List<?>)) {
                    fieldMap.put(field.getName(), field.get(reqBean));
                }
            } catch (IllegalAccessException e1) {
                // The field is left out of the signature and the request still proceeds.
                e1.printStackTrace();
            }
        }
        // Runs after the subclass loop, so if both classes declare the same field name, the
        // superclass value overwrites the subclass one in the map.
        Field[] fieldsSuperClassIn = reqBean.getClass().getSuperclass().getDeclaredFields();
        for (Field field : fieldsSuperClassIn) {
            field.setAccessible(true);
            try {
                if (field.get(reqBean) != null && !(excludedNames.contains(field.getName()))
                        && !(field.get(reqBean) instanceof List<?>)) {
                    fieldMap.put(field.getName(), field.get(reqBean));
                }
            } catch (IllegalAccessException e1) {
                e1.printStackTrace();
            }
        }
        return fieldMap;
    }

}
