/*
 * Checks that doLogout ends a signed-in session: the game gets an OK LOGOUT message, and both the
 * activity and the shared GPApi report signed out. INIT_SDK is awaited first, so login runs on an
 * initialised SDK.
 */
package com.valnemex.fygame.sdk;

import com.alibaba.fastjson.JSONObject;
import com.flamingo.sdk.access.GPApiFactory;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class LogoutTest extends GameTest {

    @Test
    public void logoutSignsOut() throws Exception {
        MainActivity activity = Game.start();
        Game.await(MsgType.INIT_SDK);
        Game.login(activity);
        activity.doLogout();
        JSONObject logout = Game.await(MsgType.LOGOUT);
        assertEquals(ResultType.OK, logout.getIntValue("result"));
        assertFalse(activity.isLogined());
        assertFalse(GPApiFactory.getGPApi().isLogin());
    }
}
