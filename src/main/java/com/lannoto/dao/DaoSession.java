/*
 * Gives one session its own DAO for each of the eight tables, built from copies of the master's
 * shared table configurations. Each configuration is cloned and given a new identity scope of the
 * requested type, so caches belong to this session alone. The DAOs are then built with this
 * session as their owner. Each one is registered against an entity class so that the base
 * session's generic calls can find the DAO for an entity type. The getters hand back those same
 * instances for the life of the session.
 */
package com.lannoto.dao;

import com.lannoto.dao.entity.AppLog;
import com.lannoto.dao.entity.SitePageRecord;
import com.lannoto.dao.entity.SiteDownloadRecord;
import com.lannoto.dao.entity.SitePingRecord;
import com.lannoto.dao.entity.SiteSpeedRecord;
import com.lannoto.dao.entity.TaskSchedule;
import com.lannoto.dao.entity.TestTask;
import com.lannoto.dao.entity.WebVideoResult;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the master's configurations; each holds this session's identity scope
     * for one table.
     */
    private final DaoConfig appLogConfig;
    private final DaoConfig broadbandAccessResultConfig;
    private final DaoConfig pingResultConfig;
    private final DaoConfig taskPackConfig;
    private final DaoConfig taskPackLogConfig;
    private final DaoConfig webBrowseResultConfig;
    private final DaoConfig webDownLoadResultConfig;
    private final DaoConfig webVideoResultConfig;

    /**
     * One DAO per table, created once in the constructor and never replaced.
     */
    private final AppLogDao appLogDao;
    private final BroadbandAccessResultDao broadbandAccessResultDao;
    private final PingResultDao pingResultDao;
    private final TaskPackDao taskPackDao;
    private final TaskPackLogDao taskPackLogDao;
    private final WebBrowseResultDao webBrowseResultDao;
    private final WebDownLoadResultDao webDownLoadResultDao;
    private final WebVideoResultDao webVideoResultDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning before initIdentityScope leaves the master's shared entry untouched, so two
        // sessions never share one cache. If the map has no entry for a class, get returns null
        // and clone throws a NullPointerException.
        appLogConfig = daoConfigMap.get(AppLogDao.class).clone();
        appLogConfig.initIdentityScope(type);

        broadbandAccessResultConfig = daoConfigMap.get(BroadbandAccessResultDao.class).clone();
        broadbandAccessResultConfig.initIdentityScope(type);

        pingResultConfig = daoConfigMap.get(PingResultDao.class).clone();
        pingResultConfig.initIdentityScope(type);

        taskPackConfig = daoConfigMap.get(TaskPackDao.class).clone();
        taskPackConfig.initIdentityScope(type);

        taskPackLogConfig = daoConfigMap.get(TaskPackLogDao.class).clone();
        taskPackLogConfig.initIdentityScope(type);

        webBrowseResultConfig = daoConfigMap.get(WebBrowseResultDao.class).clone();
        webBrowseResultConfig.initIdentityScope(type);

        webDownLoadResultConfig = daoConfigMap.get(WebDownLoadResultDao.class).clone();
        webDownLoadResultConfig.initIdentityScope(type);

        webVideoResultConfig = daoConfigMap.get(WebVideoResultDao.class).clone();
        webVideoResultConfig.initIdentityScope(type);

        // The DAOs are built only after every config has its scope, and each one gets this session
        // so it can reach the session it belongs to.
        appLogDao = new AppLogDao(appLogConfig, this);
        broadbandAccessResultDao = new BroadbandAccessResultDao(broadbandAccessResultConfig, this);
        pingResultDao = new PingResultDao(pingResultConfig, this);
        taskPackDao = new TaskPackDao(taskPackConfig, this);
        taskPackLogDao = new TaskPackLogDao(taskPackLogConfig, this);
        webBrowseResultDao = new WebBrowseResultDao(webBrowseResultConfig, this);
        webDownLoadResultDao = new WebDownLoadResultDao(webDownLoadResultConfig, this);
        webVideoResultDao = new WebVideoResultDao(webVideoResultConfig, this);

        // registerDao links an entity class to the DAO that the base session's generic entity
        // methods use. The pairing is exactly as listed; for example, a SiteSpeedRecord passed to
        // a generic insert goes to broadbandAccessResultDao and its table.
        registerDao(AppLog.class, appLogDao);
        registerDao(SiteSpeedRecord.class, broadbandAccessResultDao);
        registerDao(SitePingRecord.class, pingResultDao);
        registerDao(TestTask.class, taskPackDao);
        registerDao(TaskSchedule.class, taskPackLogDao);
        registerDao(SitePageRecord.class, webBrowseResultDao);
        registerDao(SiteDownloadRecord.class, webDownLoadResultDao);
        registerDao(WebVideoResult.class, webVideoResultDao);
    }
    
    /**
     * Each getter returns the one instance made in the constructor, which shares this session's
     * identity scope.
     */
    public AppLogDao getAppLogDao() {
        return appLogDao;
    }

    public BroadbandAccessResultDao getBroadbandAccessResultDao() {
        return broadbandAccessResultDao;
    }

    public PingResultDao getPingResultDao() {
        return pingResultDao;
    }

    public WebBrowseResultDao getWebBrowseResultDao() {
        return webBrowseResultDao;
    }

    public WebDownLoadResultDao getWebDownLoadResultDao() {
        return webDownLoadResultDao;
    }

    public WebVideoResultDao getWebVideoResultDao() {
        return webVideoResultDao;
    }

}
