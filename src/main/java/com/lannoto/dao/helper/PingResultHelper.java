/*
 * Persists ping results through the AppContext DAO session and keeps only the 500 with the latest
 * testTime after each save. Results are fetched by sign code or by task ID.
 */
package com.lannoto.dao.helper;

import com.lannoto.AppContext;
import com.lannoto.dao.PingResultDao;
import com.lannoto.dao.entity.SitePingRecord;

import java.util.List;

public class PingResultHelper {

    /**
     * Trimming runs after the insert. It reloads the full table by testTime descending and deletes
     * indices 500 and up, so every save reads all stored rows. A table holding 510 rows would lose
     * its 10 oldest in one call.
     */
    public static void save(SitePingRecord result){
        PingResultDao pingResultDao = AppContext.getInstance().getDaoSession().getPingResultDao();
        pingResultDao.insert(result);
        //删除超过500条
        List<SitePingRecord> pingResults = pingResultDao.queryBuilder().orderDesc(PingResultDao.Properties.testTime).build().list();
        if (pingResults.size() > 500) {
            for (int i = 500; i < pingResults.size(); i++) {
                pingResultDao.delete(pingResults.get(i));
            }
        }
    }

    /**
     * Unordered exact match on signCode.
     */
    public static List<SitePingRecord> loadByKey(String key){
        PingResultDao pingResultDao = AppContext.getInstance().getDaoSession().getPingResultDao();
        return pingResultDao.queryBuilder().where(PingResultDao.Properties.signCode.eq(key)).build().list();
    }

    /**
     * Exact match on taskId, sorted newest testTime first, the same order save trims by.
     */
    public static List<SitePingRecord> loadByGroup(String key){
        PingResultDao pingResultDao = AppContext.getInstance().getDaoSession().getPingResultDao();
        return pingResultDao.queryBuilder().where(PingResultDao.Properties.taskId.eq(key)).orderDesc(PingResultDao.Properties.testTime).build().list();
    }
}
