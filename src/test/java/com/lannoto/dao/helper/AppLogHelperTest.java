/*
 * Checks through the Robolectric runner that AppLogHelper keeps only the 300 newest logs, returns
 * them newest first, and empties the table on deleteAll.
 */
package com.lannoto.dao.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lannoto.dao.entity.AppLog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppLogHelperTest {

    /**
     * Builds a log whose sign code is the decimal text of the number and whose name is "site" plus
     * the same number, so a name can be matched to its code.
     */
    private static AppLog log(long signCode) {
        AppLog log = new AppLog();
        log.setSignCode("" + signCode);
        log.setType(1);
        log.setName("site" + signCode);
        return log;
    }

    @Test
    public void keepsNewest300NewestFirstAndDeletesAll() {
        // 305 saves are five more than the 300 rows the test expects to be kept.
        for (long i = 1; i <= 305; i++) {
            AppLogHelper.save(log(1000000000000L + i));
        }
        List<AppLog> all = AppLogHelper.loadAll();
        assertEquals(300, all.size());
        assertEquals("1000000000305", all.get(0).getSignCode());
        // Codes 1..5 are the trimmed oldest, so the last of the 300 rows is number 6.
        assertEquals("1000000000006", all.get(299).getSignCode());
        assertEquals("site1000000000305", all.get(0).getName());

        // Runs after the size checks, so it clears a full table.
        AppLogHelper.deleteAll();
        assertTrue(AppLogHelper.loadAll().isEmpty());
    }
}
