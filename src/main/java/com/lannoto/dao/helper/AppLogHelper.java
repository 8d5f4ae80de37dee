/*
 * Stores app log entries through the shared DAO session from AppContext, caps the table at 300
 * rows, and reads or clears all of them.
 */
package com.lannoto.dao.helper;

import com.lannoto.AppContext;
import com.lannoto.dao.AppLogDao;
import com.lannoto.dao.entity.AppLog;

import java.util.List;

public class AppLogHelper {

    /**
     * Inserts first, then reloads every row by signCode descending and deletes from index 300 on.
     * With 300 rows stored, the insert makes 301 and the row with the lowest signCode goes, which
     * may be the new entry itself.
     */
    public static void save(AppLog appLog){
        AppLogDao appLogDao = AppContext.getInstance().getDaoSession().getAppLogDao();
        appLogDao.insert(appLog);
        //删除超过300条
        List<AppLog> appLogs = appLogDao.queryBuilder().orderDesc(AppLogDao.Properties.signCode).build().list();
        if (appLogs.size() > 300) {
            for (int i = 300; i < appLogs.size(); i++) {
                appLogDao.delete(appLogs.get(i));
            }
        }
    }

    /**
     * Uses the same descending signCode order that save trims by.
     */
    public static List<AppLog> loadAll(){
        AppLogDao appLogDao = AppContext.getInstance().getDaoSession().getAppLogDao();
        return appLogDao.queryBuilder().orderDesc(AppLogDao.Properties.signCode).build().list();
    }

    public static void deleteAll(){
        AppLogDao appLogDao = AppContext.getInstance().getDaoSession().getAppLogDao();
        appLogDao.deleteAll();
    }
}
