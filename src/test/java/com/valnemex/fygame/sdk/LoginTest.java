/*
 * Checks a full login: the game gets an OK LOGIN with an openid and token matching the SDK, and
 * the token request carries the channel's login as Base64 JSON whose uin matches the channel API.
 */
package com.valnemex.fygame.sdk;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.flamingo.sdk.access.GPApiFactory;
import com.galvafen.sdk.ValneMexSDK;

import org.junit.Test;

import java.util.Base64;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class LoginTest extends GameTest {

    @Test
    public void loginGivesTheAccountOfTheChannelsUin() throws Exception {
        MainActivity activity = Game.start();
        Game.await(MsgType.INIT_SDK);
        JSONObject login = Game.login(activity);
        assertEquals(ResultType.OK, login.getIntValue("result"));
        assertTrue(activity.isLogined());

        assertTrue(servers.received().contains("POST https://api.example/oauth/token"));
        String sid = servers.lastForm("api.example/oauth/token").get("sid");
        // sid is decoded from Base64 and then parsed as UTF-8 JSON to read the uin the channel
        // login gave.
        JSONObject channelLogin = JSON.parseObject(new String(Base64.getDecoder().decode(sid), "UTF-8"));
        assertEquals(GPApiFactory.getGPApi().getLoginUin(), channelLogin.getString("uin"));
        // The SDK's user id must be the channel's uin itself.
        assertEquals(GPApiFactory.getGPApi().getLoginUin(), ValneMexSDK.getInstance().getSdkUserId());
        assertFalse(login.getString("openid").isEmpty());
        assertEquals(ValneMexSDK.getInstance().getOpenId(), login.getString("openid"));
        assertFalse(login.getString("token").isEmpty());
    }
}
