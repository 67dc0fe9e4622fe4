/*
 * Checks that pause writes the pending batch events to the GalvaFenBatchLocalData preference, and
 * that resume reads back whatever that preference holds. It also checks that a pause callback can
 * remove itself without stopping the next one from being called once.
 */
package com.valnemex.fygame.sdk;

import com.alibaba.fastjson.JSON;
import com.galvafen.sdk.ActivityCallbackAdapter;
import com.galvafen.sdk.IActivityCallback;
import com.galvafen.sdk.ValneMexSDK;
import com.weltazo.ValneMexData;
import com.weltazo.utils.GalvaFenSharedPUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;


import static org.junit.Assert.assertEquals;

public class LifecycleTest extends GameTest {

    private static int savedEvents() {
        // Parses the stored JSON array, or "[]" when nothing is stored, and counts its events.
        return JSON.parseArray(GalvaFenSharedPUtils.getString(RuntimeEnvironment.getApplication(), "GalvaFenBatchLocalData", "[]")).size();
    }

    @Test
    public void pauseSavesThePendingBatchEventsAndResumeRestoresThem() throws Exception {
        Game.start();
        Game.await(MsgType.INIT_SDK);
        // Waits for the first report, so the three events added next are the only pending ones.
        awaitRequests("analytics.tracker.example/mo.json", 1);
        for (int i = 0; i < 3; i++) {
            ValneMexData.getInstance().addBatchDataEvent(i, "level_up");
        }
        // A callback may remove itself while the others are called.
        final int[] paused = new int[1];
        ValneMexSDK.getInstance().addListener(IActivityCallback.class, new ActivityCallbackAdapter() {
            @Override
            public void onPause() {
                ValneMexSDK.getInstance().removeListener(IActivityCallback.class, this);
            }
        });
        ValneMexSDK.getInstance().addListener(IActivityCallback.class, new ActivityCallbackAdapter() {
            @Override
            public void onPause() {
                paused[0]++;
            }
        });
        Game.controller.pause();
        // The self-removing listener must not cause the second listener to be skipped or called
        // twice.
        assertEquals(1, paused[0]);
        assertEquals(3, savedEvents());
        // What resume restores is what was stored: two events instead of the three.
        GalvaFenSharedPUtils.putString(RuntimeEnvironment.getApplication(), "GalvaFenBatchLocalData",
                "[{\"act\":\"1\",\"des\":\"login\"},{\"act\":\"2\",\"des\":\"level_up\"}]");
        Game.controller.resume();
        // The second pause saves what resume loaded, so the count shows whether resume used the
        // stored array.
        Game.controller.pause();
        assertEquals(2, savedEvents());
    }
}
