/*
 * Checks that opening the account center answers the game with a USERCENTER message with result
 * COMMFAIL and code 0.
 */
package com.valnemex.fygame.sdk;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class AccountCenterTest extends GameTest {

    @Test
    public void theGuoPanPluginHasNoAccountCenter() throws Exception {
        MainActivity activity = Game.start();
        Game.await(MsgType.INIT_SDK);
        // Requested only after INIT_SDK has arrived, so the answer comes from an initialised SDK.
        activity.showAccountCenter();
        JSONObject answer = Game.await(MsgType.USERCENTER);
        assertEquals(ResultType.COMMFAIL, answer.getIntValue("result"));
        assertEquals(0, answer.getIntValue("code"));
    }
}
