/*
 * Stores WebVideoResult records through the AppContext DAO session, keeps at most 500 by testTime,
 * and finds them by sign code or by task ID.
 */
package com.lannoto.dao.helper;

import com.lannoto.AppContext;
import com.lannoto.dao.WebVideoResultDao;
import com.lannoto.dao.entity.WebVideoResult;

import java.util.List;

public class WebVideoHelper {

    /**
     * After the insert, all rows are read by testTime descending, and those from index 500 onward
     * are deleted. For 503 rows, the three with the earliest testTime are removed.
     */
    public static void save(WebVideoResult webVideoResult){
        WebVideoResultDao webVideoResultDao = AppContext.getInstance().getDaoSession().getWebVideoResultDao();
        webVideoResultDao.insert(webVideoResult);
        //删除超过500条
        List<WebVideoResult> videoResults = webVideoResultDao.queryBuilder().orderDesc(WebVideoResultDao.Properties.testTime).build().list();
        if (videoResults.size() > 500) {
            for (int i = 500; i < videoResults.size(); i++) {
                webVideoResultDao.delete(videoResults.get(i));
            }
        }
    }

    /**
     * Exact match on signCode; results are unordered.
     */
    public static List<WebVideoResult> loadByKey(String key){
        WebVideoResultDao webVideoResultDao = AppContext.getInstance().getDaoSession().getWebVideoResultDao();
        return webVideoResultDao.queryBuilder().where(WebVideoResultDao.Properties.signCode.eq(key)).build().list();
    }

    /**
     * Exact match on taskId, latest testTime first.
     */
    public static List<WebVideoResult> loadByGroup(String key){
        WebVideoResultDao webVideoResultDao = AppContext.getInstance().getDaoSession().getWebVideoResultDao();
        return webVideoResultDao.queryBuilder().where(WebVideoResultDao.Properties.taskId.eq(key)).orderDesc(WebVideoResultDao.Properties.testTime).build().list();
    }
}
