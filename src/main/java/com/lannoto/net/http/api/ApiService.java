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

import d.b.j;
import d.b.n;

/**
 * 请求接口
 */

public interface ApiService {

    /**
     * 注册
     *
     * @param body json转换后请求体
     */
    @n("base/register.action")
    e.a_2<RegisterRspBean> register(@d.b.a_2 String body);

    /**
     * 获取短信验证码
     *
     * @param body json转换后请求体
     */
    @n("base/sms.action")
    e.a_2<SmsRspbean> sms(@d.b.a_2 String body);

    /**
     * 修改密码
     *
     * @param body json转换后请求体
     */
    @n("base/modpsd.action")
    e.a_2<ModpwdRspBean> modifyPassword(@d.b.a_2 String body);

    /**
     * 忘记密码
     *
     * @param body json转换后请求体
     */
    @n("base/forgetpsd.action")
    e.a_2<ForgetpwdRspBean> forgetPassword(@d.b.a_2 String body);

    /**
     * 登录
     *
     * @param body json转换后请求体
     */
    @n("base/login.action")
    e.a_2<LoginRspBean> login(@d.b.a_2 String body);

    /**
     * 自动更新
     *
     * @param body json转换后请求体
     */
    @n("base/update.action")
    e.a_2<UpdateRspBean> update(@d.b.a_2 String body);

    /**
     * 反馈信息
     *
     * @param body json转换后请求体
     */
    @n("base/feedback.action")
    e.a_2<FeedbackRspBean> feedback(@d.b.a_2 String body);

    /**
     * 用户心跳
     *
     * @param body json转换后请求体
     */
    @n("base/heartbeat.action")
    e.a_2<HeartbeatRspBean> heartbeat(@d.b.a_2 String body);

    /**
     * 查询IP和运营商信息
     *
     * @param body json转换后请求体
     */
    @n("ipInfo.action")
    e.a_2<IpInfoRspBean> ipInfo(@d.b.a_2 String body);

    /**
     * 获取宽带接入测试资源
     *
     * @param body json转换后请求体
     */
    @n("test/broadbandAccessResource.action")
    e.a_2<BroadbandAccessRspBean> broadbandAccessResource(@d.b.a_2 String body);

    /**
     * 上传宽带接入测试结果
     *
     * @param body json转换后请求体
     */
    @n("test/uploadBroadbandAccessResource.action")
    e.a_2<UploadBroadbandAccessRspBean> uploadBroadbandAccessResource(@d.b.a_2 String body);

    /**
     * 获取网页浏览测试资源
     *
     * @param body json转换后请求体
     */
    @n("test/webBrowseResource.action")
    e.a_2<WebBrowseResourceRspBean> webBrowseResource(@d.b.a_2 String body);

    /**
     * 上传网页浏览测试结果
     *
     * @param body json转换后请求体
     */
    @j({"Content-Type: application/json", "Accept: application/json"})//需要添加头
    @n("test/uploadWebBrowseResource.action")
    e.a_2<UploadWebBrowseRspBean> uploadWebBrowseResource(@d.b.a_2 String body);

    /**
     * 获取网络视频测试资源
     *
     * @param body json转换后请求体
     */
    @n("test/webVideoResource.action")
    e.a_2<WebVideoRspBean> webVideoResource(@d.b.a_2 String body);

    /**
     * 上传网络视频测试结果
     *
     * @param body json转换后请求体
     */
    @n("test/uploadWebVideoResource.action")
    e.a_2<UploadWebVideoRspBean> uploadWebVideoResource(@d.b.a_2 String body);

    /**
     * 获取web下载测试资源
     *
     * @param body json转换后请求体
     */
    @n("test/webDownLoadResource.action")
    e.a_2<WebDownLoadrspBean> webDownLoadResource(@d.b.a_2 String body);

    /**
     * 上传web下载测试结果
     *
     * @param body json转换后请求体
     */
    @n("test/uploadWebDownLoadResource.action")
    e.a_2<UploadWebDownLoadRspBean> uploadWebDownLoadResource(@d.b.a_2 String body);

    /**
     * 获取ping测试资源
     *
     * @param body json转换后请求体
     */
    @n("test/pingResource.action")
    e.a_2<PingResourceRspBean> pingResource(@d.b.a_2 String body);

    /**
     * 上传ping测试结果
     *
     * @param body json转换后请求体
     */
    @n("test/uploadPingResource.action")
    e.a_2<UploadPingRspBean> uploadPingResource(@d.b.a_2 String body);

    /**
     * 获取最新资讯信息
     *
     * @param body json转换后请求体
     */
    @n("news/info.action")
    e.a_2<NewsInfoRspBean> newsInfo(@d.b.a_2 String body);

    /**
     * 检查测试包并下载
     *
     * @param body json转换后请求体
     */
    @n("test/checkAndDownTestPackage.action")
    e.a_2<CheckAndDownTestPackageRspBean> checkAndDownTestPackage(@d.b.a_2 String body);

}
