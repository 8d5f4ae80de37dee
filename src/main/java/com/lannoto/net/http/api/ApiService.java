package com.lannoto.net.http.api;

import com.lannoto.net.http.entity.BroadbandAccessRspBean;
import com.lannoto.net.http.entity.CheckAndDownTestPackageRspBean;
import com.lannoto.net.http.entity.FeedbackRspBean;
import com.lannoto.net.http.entity.ForgetpwdRspBean;
import com.lannoto.net.http.entity.HeartbeatRspBean;
import com.lannoto.net.http.entity.IpInfoRspBean;
import com.lannoto.net.http.entity.LoginRspBean;
import com.lannoto.net.http.entity.ModpwdRspBean;
import com.lannoto.net.http.entity.NewsInfoRspBean;
import com.lannoto.net.http.entity.PingResourceRspBean;
import com.lannoto.net.http.entity.RegisterRspBean;
import com.lannoto.net.http.entity.SmsRspbean;
import com.lannoto.net.http.entity.UpdateRspBean;
import com.lannoto.net.http.entity.UploadBroadbandAccessRspBean;
import com.lannoto.net.http.entity.UploadPingRspBean;
import com.lannoto.net.http.entity.UploadWebBrowseRspBean;
import com.lannoto.net.http.entity.UploadWebDownLoadRspBean;
import com.lannoto.net.http.entity.UploadWebVideoRspBean;
import com.lannoto.net.http.entity.WebBrowseResourceRspBean;
import com.lannoto.net.http.entity.WebDownLoadrspBean;
import com.lannoto.net.http.entity.WebVideoRspBean;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import rx.Observable;

/**
 * 请求接口
 */

public interface ApiService {

    /**
     * 注册
     *
     * @param body json转换后请求体
     */
    @POST("base/register.action")
    Observable<RegisterRspBean> register(@Body String body);

    /**
     * 获取短信验证码
     *
     * @param body json转换后请求体
     */
    @POST("base/sms.action")
    Observable<SmsRspbean> sms(@Body String body);

    /**
     * 修改密码
     *
     * @param body json转换后请求体
     */
    @POST("base/modpsd.action")
    Observable<ModpwdRspBean> modifyPassword(@Body String body);

    /**
     * 忘记密码
     *
     * @param body json转换后请求体
     */
    @POST("base/forgetpsd.action")
    Observable<ForgetpwdRspBean> forgetPassword(@Body String body);

    /**
     * 登录
     *
     * @param body json转换后请求体
     */
    @POST("base/login.action")
    Observable<LoginRspBean> login(@Body String body);

    /**
     * 自动更新
     *
     * @param body json转换后请求体
     */
    @POST("base/update.action")
    Observable<UpdateRspBean> update(@Body String body);

    /**
     * 反馈信息
     *
     * @param body json转换后请求体
     */
    @POST("base/feedback.action")
    Observable<FeedbackRspBean> feedback(@Body String body);

    /**
     * 用户心跳
     *
     * @param body json转换后请求体
     */
    @POST("base/heartbeat.action")
    Observable<HeartbeatRspBean> heartbeat(@Body String body);

    /**
     * 查询IP和运营商信息
     *
     * @param body json转换后请求体
     */
    @POST("ipInfo.action")
    Observable<IpInfoRspBean> ipInfo(@Body String body);

    /**
     * 获取宽带接入测试资源
     *
     * @param body json转换后请求体
     */
    @POST("test/broadbandAccessResource.action")
    Observable<BroadbandAccessRspBean> broadbandAccessResource(@Body String body);

    /**
     * 上传宽带接入测试结果
     *
     * @param body json转换后请求体
     */
    @POST("test/uploadBroadbandAccessResource.action")
    Observable<UploadBroadbandAccessRspBean> uploadBroadbandAccessResource(@Body String body);

    /**
     * 获取网页浏览测试资源
     *
     * @param body json转换后请求体
     */
    @POST("test/webBrowseResource.action")
    Observable<WebBrowseResourceRspBean> webBrowseResource(@Body String body);

    /**
     * 上传网页浏览测试结果
     *
     * @param body json转换后请求体
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})//需要添加头
    @POST("test/uploadWebBrowseResource.action")
    Observable<UploadWebBrowseRspBean> uploadWebBrowseResource(@Body String body);

    /**
     * 获取网络视频测试资源
     *
     * @param body json转换后请求体
     */
    @POST("test/webVideoResource.action")
    Observable<WebVideoRspBean> webVideoResource(@Body String body);

    /**
     * 上传网络视频测试结果
     *
     * @param body json转换后请求体
     */
    @POST("test/uploadWebVideoResource.action")
    Observable<UploadWebVideoRspBean> uploadWebVideoResource(@Body String body);

    /**
     * 获取web下载测试资源
     *
     * @param body json转换后请求体
     */
    @POST("test/webDownLoadResource.action")
    Observable<WebDownLoadrspBean> webDownLoadResource(@Body String body);

    /**
     * 上传web下载测试结果
     *
     * @param body json转换后请求体
     */
    @POST("test/uploadWebDownLoadResource.action")
    Observable<UploadWebDownLoadRspBean> uploadWebDownLoadResource(@Body String body);

    /**
     * 获取ping测试资源
     *
     * @param body json转换后请求体
     */
    @POST("test/pingResource.action")
    Observable<PingResourceRspBean> pingResource(@Body String body);

    /**
     * 上传ping测试结果
     *
     * @param body json转换后请求体
     */
    @POST("test/uploadPingResource.action")
    Observable<UploadPingRspBean> uploadPingResource(@Body String body);

    /**
     * 获取最新资讯信息
     *
     * @param body json转换后请求体
     */
    @POST("news/info.action")
    Observable<NewsInfoRspBean> newsInfo(@Body String body);

    /**
     * 检查测试包并下载
     *
     * @param body json转换后请求体
     */
    @POST("test/checkAndDownTestPackage.action")
    Observable<CheckAndDownTestPackageRspBean> checkAndDownTestPackage(@Body String body);

}
