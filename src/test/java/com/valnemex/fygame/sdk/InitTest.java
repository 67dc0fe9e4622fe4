/*
 * Checks that start alone initialises the SDK with an OK INIT_SDK answer and exactly one
 * config/init request.
 */
package com.valnemex.fygame.sdk;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class InitTest extends GameTest {

    @Test
    public void startInitialisesTheSdk() throws Exception {
        MainActivity activity = Game.start();
        JSONObject init = Game.await(MsgType.INIT_SDK);
        // The full message is shown if the result is not OK.
        assertEquals(init.toJSONString(), ResultType.OK, init.getIntValue("result"));
        assertTrue(activity.isInited());
        assertEquals(1, servers.count("api.example/config/init"));
    }
}
