/*
 * Checks through the Robolectric runner that SocketTester, pointed at a port with no listener,
 * ends with code -1 and an error rate of 100. The port is picked by binding and then closing a
 * ServerSocket.
 */
package com.lannoto.socket;

import static org.junit.Assert.assertEquals;

import com.lannoto.speedtest.bean.NetSocketResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
public class SocketTesterTest {

    /**
     * Polls every 50 ms, up to 200 times (about 10 s), while the code is still 0. It only sleeps
     * and never runs the main looper, so it ends early only if the code is set from another
     * thread.
     */
    private static NetSocketResult ping(String url) throws InterruptedException {
        NetSocketResult result = new NetSocketResult();
        result.s_url = url;
        new SocketTester().start(result);
        for (int i = 0; i < 200 && result.getCode() == 0; i++) {
            Thread.sleep(50);
        }
        return result;
    }

    @Test
    public void closedPortCountsEveryConnectLost() throws Exception {
        // Port 0 asks the OS for a free port; closing the socket right away leaves nothing
        // listening there.
        ServerSocket socket = new ServerSocket(0);
        int closedPort = socket.getLocalPort();
        socket.close();
        NetSocketResult closed = ping("127.0.0.1:" + closedPort);
        assertEquals(-1, closed.getCode());
        assertEquals(100, closed.getError_rate());
    }
}
