/*
 * Checks that a config.cr that is not valid JSON is ignored: init still answers OK and APP_ID
 * comes from the built-in params.
 */
package com.valnemex.fygame.sdk;

import com.galvafen.sdk.ValneMexSDK;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class LocalConfigTest extends GameTest {

    @Test
    public void aBadConfigFileIsIgnored() throws Exception {
        Game.writeLocalConfig("{\"APP_ID\":");
        MainActivity activity = Game.start();
        assertEquals(ResultType.OK, Game.await(MsgType.INIT_SDK).getIntValue("result"));
        assertTrue(activity.isInited());
        assertEquals("YOUR_GUOPAN_APP_ID", ValneMexSDK.getInstance().getSdkParams().getString("APP_ID"));
    }
}
