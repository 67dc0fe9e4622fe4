package com.valnemex.fygame.sdk;

import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.SdkServers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class InitTest {
    private SdkServers servers;

    @Before
    public void setUp() throws Exception {
        servers = SdkServers.start();
    }

    @After
    public void tearDown() throws Exception {
        servers.stop();
    }

    @Test
    public void startInitialisesTheSdk() throws Exception {
        MainActivity activity = Game.start();
        JSONObject init = Game.await(MsgType.INIT_SDK);
        assertEquals(init.toJSONString(), ResultType.OK, init.getIntValue("result"));
        assertTrue(activity.isInited());
        assertEquals(1, servers.count("api.example/config/init"));
    }
}
