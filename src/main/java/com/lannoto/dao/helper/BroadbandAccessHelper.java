/*
 * Saves site speed records through the AppContext DAO session, keeps at most 500 rows, and loads
 * them either by sign code or by task ID. Only save removes rows; both loaders return whatever
 * save has left.
 */
package com.lannoto.dao.helper;

import com.lannoto.AppContext;
import com.lannoto.dao.BroadbandAccessResultDao;
import com.lannoto.dao.entity.SiteSpeedRecord;

import java.util.List;

public class BroadbandAccessHelper {

    /**
     * After the insert, the whole table is read newest test_time first, and every row from index
     * 500 on is deleted one call at a time. With 502 rows, indices 500 and 501 are removed, which
     * are the two with the earliest test_time. The new record counts toward the limit.
     */
    public static void save(SiteSpeedRecord record){
        BroadbandAccessResultDao broadbandAccessResultDao = AppContext.getInstance().getDaoSession().getBroadbandAccessResultDao();
        broadbandAccessResultDao.insert(record);
        //删除超过500条
        List<SiteSpeedRecord> broadbandAccessRecords = broadbandAccessResultDao.queryBuilder().orderDesc(BroadbandAccessResultDao.Properties.test_time).build().list();
        if (broadbandAccessRecords.size() > 500) {
            for (int i = 500; i < broadbandAccessRecords.size(); i++) {
                broadbandAccessResultDao.delete(broadbandAccessRecords.get(i));
            }
        }
    }

    /**
     * Exact match on signCode with no ordering requested, so rows come back in whatever order the
     * query yields.
     */
    public static List<SiteSpeedRecord> loadByKey(String key){
        BroadbandAccessResultDao broadbandAccessResultDao = AppContext.getInstance().getDaoSession().getBroadbandAccessResultDao();
        return broadbandAccessResultDao.queryBuilder().where(BroadbandAccessResultDao.Properties.signCode.eq(key)).build().list();
    }

    /**
     * Exact match on task_id, newest test_time first.
     */
    public static List<SiteSpeedRecord> loadByGroup(String key){
        BroadbandAccessResultDao broadbandAccessResultDao = AppContext.getInstance().getDaoSession().getBroadbandAccessResultDao();
        return broadbandAccessResultDao.queryBuilder().where(BroadbandAccessResultDao.Properties.task_id.eq(key)).orderDesc(BroadbandAccessResultDao.Properties.test_time).build().list();
    }
}
