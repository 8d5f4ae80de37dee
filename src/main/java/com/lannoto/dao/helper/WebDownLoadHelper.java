/*
 * Keeps download test records through the AppContext DAO session, limits the table to 500 rows by
 * Test_time, and returns them by sign code or by task ID.
 */
package com.lannoto.dao.helper;

import com.lannoto.AppContext;
import com.lannoto.dao.WebDownLoadResultDao;
import com.lannoto.dao.entity.SiteDownloadRecord;

import java.util.List;

public class WebDownLoadHelper {

    /**
     * The cap is enforced after inserting. All rows are loaded by Test_time descending, and the
     * ones at index 500 and beyond are deleted individually. Inserting into a full table of 500
     * therefore removes the row with the earliest Test_time, not the new one unless it is the
     * earliest.
     */
    public static void save(SiteDownloadRecord record){
        WebDownLoadResultDao downLoadResultDao = AppContext.getInstance().getDaoSession().getWebDownLoadResultDao();
        downLoadResultDao.insert(record);
        //删除超过500条
        List<SiteDownloadRecord> downloadResultRecords = downLoadResultDao.queryBuilder().orderDesc(WebDownLoadResultDao.Properties.Test_time).build().list();
        if (downloadResultRecords.size() > 500) {
            for (int i = 500; i < downloadResultRecords.size(); i++) {
                downLoadResultDao.delete(downloadResultRecords.get(i));
            }
        }
    }

    /**
     * Exact match on SignCode with no requested order.
     */
    public static List<SiteDownloadRecord> loadByKey(String key){
        WebDownLoadResultDao downLoadResultDao = AppContext.getInstance().getDaoSession().getWebDownLoadResultDao();
        return downLoadResultDao.queryBuilder().where(WebDownLoadResultDao.Properties.SignCode.eq(key)).build().list();
    }

    /**
     * Exact match on Task_id, ordered newest Test_time first.
     */
    public static List<SiteDownloadRecord> loadByGroup(String key){
        WebDownLoadResultDao downLoadResultDao = AppContext.getInstance().getDaoSession().getWebDownLoadResultDao();
        return downLoadResultDao.queryBuilder().where(WebDownLoadResultDao.Properties.Task_id.eq(key)).orderDesc(WebDownLoadResultDao.Properties.Test_time).build().list();
    }
}
