/*
 * Checks through the Robolectric runner that PingResultHelper keeps 500 records ordered by test
 * time, newest first, and can load them by task id (group) or by sign code (key).
 */
package com.lannoto.dao.helper;

import static org.junit.Assert.assertEquals;

import com.lannoto.dao.entity.SitePingRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PingResultHelperTest {

    /**
     * test_time is the decimal text of the number; max_time is its last three digits, which equal
     * i for every i below 1000.
     */
    private static SitePingRecord record(long testTime, String signCode, String taskId) {
        SitePingRecord record = new SitePingRecord();
        record.setTest_time("" + testTime);
        record.setSignCode(signCode);
        record.setTask_id(taskId);
        record.setMax_time(testTime % 1000);
        return record;
    }

    @Test
    public void keeps500ByTestTimeAndLoadsByKeyAndGroup() {
        for (long i = 1; i <= 502; i++) {
            // Sign code alternates by parity of i ("batch1" for odd i), and every third record
            // gets task id "task3".
            PingResultHelper.save(record(1000000000000L + i, "batch" + (i % 2), i % 3 == 0 ? "task3" : "task"));
        }
        List<SitePingRecord> group = PingResultHelper.loadByGroup("task3");
        // rows 1 and 2, the oldest, were trimmed; 167 rows have i % 3 == 0.
        assertEquals(167, group.size());
        // Newest first: the highest multiple of 3 up to 502 is 501, the lowest kept is 3.
        assertEquals("1000000000501", group.get(0).getTest_time());
        assertEquals("1000000000003", group.get(166).getTest_time());

        List<SitePingRecord> batch = PingResultHelper.loadByKey("batch1");
        // Odd i from 1 to 501 gives 251 records; dropping the trimmed i = 1 leaves 250.
        assertEquals(250, batch.size());
        for (SitePingRecord r : batch) {
            // The offset 1000000000000 is even, so test_time is odd exactly when i is odd.
            assertEquals(1, Long.parseLong(r.getTest_time()) % 2);
        }
    }
}
