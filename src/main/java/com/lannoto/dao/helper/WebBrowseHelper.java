/*
 * Records page-browse results through the AppContext DAO session, holds the table to 500 rows
 * ranked by TestTime, and reads them back by sign code or by task ID.
 */
package com.lannoto.dao.helper;

import com.lannoto.AppContext;
import com.lannoto.dao.WebBrowseResultDao;
import com.lannoto.dao.entity.SitePageRecord;

import java.util.List;

public class WebBrowseHelper {

    /**
     * Inserts, then lists all rows by TestTime descending and deletes each one past index 499. At
     * 501 rows, exactly one row is removed: the one with the earliest TestTime.
     */
    public static void save(SitePageRecord sitePageRecord){
        WebBrowseResultDao webBrowseResultDao = AppContext.getInstance().getDaoSession().getWebBrowseResultDao();
        webBrowseResultDao.insert(sitePageRecord);
        //删除超过500条
        List<SitePageRecord> webSitePageRecords = webBrowseResultDao.queryBuilder().orderDesc(WebBrowseResultDao.Properties.TestTime).build().list();
        if (webSitePageRecords.size() > 500) {
            for (int i = 500; i < webSitePageRecords.size(); i++) {
                webBrowseResultDao.delete(webSitePageRecords.get(i));
            }
        }
    }

    /**
     * Exact match on SignCode; no sort is applied.
     */
    public static List<SitePageRecord> loadByKey(String key){
        WebBrowseResultDao webBrowseResultDao = AppContext.getInstance().getDaoSession().getWebBrowseResultDao();
        return webBrowseResultDao.queryBuilder().where(WebBrowseResultDao.Properties.SignCode.eq(key)).build().list();
    }

    /**
     * Exact match on TaskId, newest TestTime first, so the first element is the latest result of
     * that task.
     */
    public static List<SitePageRecord> loadByGroup(String key){
        WebBrowseResultDao webBrowseResultDao = AppContext.getInstance().getDaoSession().getWebBrowseResultDao();
        return webBrowseResultDao.queryBuilder().where(WebBrowseResultDao.Properties.TaskId.eq(key)).orderDesc(WebBrowseResultDao.Properties.TestTime).build().list();
    }
}
