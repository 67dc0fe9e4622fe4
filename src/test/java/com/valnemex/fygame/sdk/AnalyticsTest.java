/*
 * Checks the reports sent to the tracking endpoint: exactly one Install report across two
 * launches, then a batch report once thirty events are queued.
 */
package com.valnemex.fygame.sdk;

import com.weltazo.ValneMexData;

import org.junit.Test;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class AnalyticsTest extends GameTest {
    private static final String REPORTS = "analytics.tracker.example/mo.json";

    @Test
    public void installOnceAcrossLaunchesThenBatchesOfThirty() throws Exception {
        Game.start();
        Game.await(MsgType.INIT_SDK);
        awaitRequests(REPORTS, 1);
        assertEquals("Install", servers.lastForm(REPORTS).get("act"));
        assertEquals("127.0.0.1", ValneMexData.getInstance().getIp());

        Game.start();
        Game.await(MsgType.INIT_SDK);
        // Waiting for the second clientip request proves the second launch got as far as the
        // first, and the one-second sleep gives a repeated Install report time to arrive before
        // the count is checked.
        awaitRequests("analytics.tracker.example/tools/clientip", 2);
        Thread.sleep(1000);
        assertEquals(1, servers.count(REPORTS));

        // Thirty events, i from 0 to 29, must produce the second report, which carries ic Tracks
        // and non-empty secret and data fields.
        for (int i = 0; i < 30; i++) {
            ValneMexData.getInstance().addBatchDataEvent(i, "level_up");
        }
        awaitRequests(REPORTS, 2);
        Map<String, String> batch = servers.lastForm(REPORTS);
        assertEquals("Tracks", batch.get("ic"));
        assertFalse(batch.get("secret").isEmpty());
        assertFalse(batch.get("data").isEmpty());
    }
}
