/*
 * Checks that a config.cr whose APP_ID is an empty string makes init answer COMMFAIL and leaves
 * the activity not inited.
 */
package com.valnemex.fygame.sdk;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class BadConfigTest extends GameTest {

    @Test
    public void anEmptyChannelAppIdFailsInit() throws Exception {
        // Written before start, because init reads the file while the activity is being set up.
        Game.writeLocalConfig("{\"APP_ID\":\"\"}");
        MainActivity activity = Game.start();
        JSONObject init = Game.await(MsgType.INIT_SDK);
        assertEquals(ResultType.COMMFAIL, init.getIntValue("result"));
        assertFalse(activity.isInited());
    }
}
