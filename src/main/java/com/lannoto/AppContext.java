/*
 * Application subclass that stores itself in a static field when created, opens the greenDAO
 * database and keeps one DaoSession. It also holds the client type and the logged-in user for the
 * rest of the app to read and set.
 */
package com.lannoto;

import android.app.Application;
import android.content.Context;

import com.lannoto.dao.DaoMaster;
import com.lannoto.dao.DaoSession;
import com.lannoto.net.http.entity.IpInfoRspBean;

/**
 * 应用上下文：数据库、客户端信息与登录用户
 */
public class AppContext extends Application {

    /**
     * Assigned in onCreate; before that, getInstance returns null and getContext throws a
     * NullPointerException.
     */
    private static AppContext instance;

    //客户端IP、运营商与地区
    public static IpInfoRspBean ipInfo;

    //1 探针 2 手机
    private int type;
    //登录用户的手机号，未登录为null
    private String loginUser;
    private DaoSession daoSession;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Opens or creates the lannoto.db file; the writable database backs the single session
        // handed out by getDaoSession.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, "lannoto.db", null);
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public static AppContext getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getLoginUser() {
        return loginUser;
    }

    public void setLoginUser(String loginUser) {
        this.loginUser = loginUser;
    }
}
