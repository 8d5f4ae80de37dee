/*
 * Checks through the Robolectric runner that FileDownloader marks a download finished both when
 * the file is missing and when the body has no length header. The server is reached through
 * BackendServer's origin.
 */
package com.lannoto.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lannoto.speedtest.bean.DownloadInfo;
import com.raldenia.AppStart;

import backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileDownloaderTest {

    /**
     * Starts the download and runs the main looper in 50 ms slices, up to 200 times (about 10 s),
     * until isFinish is set. The info is returned even on timeout, so the caller's asserts report
     * it.
     */
    private static DownloadInfo download(String url) {
        DownloadInfo info = new DownloadInfo();
        info.s_url = url;
        new FileDownloader(RuntimeEnvironment.getApplication()).startTest(info);
        for (int i = 0; i < 200 && !info.isFinish; i++) {
            AppStart.idle(50);
        }
        return info;
    }

    @Test
    public void missingFileEndsWithMinusOneAndFileWithoutLengthFinishes() {
        DownloadInfo missing = download(BackendServer.shared().origin() + "/file/none.bin");
        assertTrue(missing.isFinish);
        // A missing file still ends the download, with code -1.
        assertEquals(-1, missing.getCode());

        // sent chunked, with no Content-Length: done when the stream ends
        DownloadInfo chunked = download(BackendServer.shared().origin() + "/file/test-1m.bin?chunked");
        assertTrue(chunked.isFinish);
        assertEquals(200, chunked.getCode());
        // 1048576 bytes is 2^20, the full body, counted without any declared length.
        assertEquals(1048576, chunked.getDownloadSize());
    }
}
