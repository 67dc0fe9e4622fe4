package com.valnemex.fygame.sdk;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.SdkServers;

/**
 * A test of a job from the start: the servers' stand-in runs for each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
    protected SdkServers servers;

    @Before
    public void startServers() throws Exception {
        servers = SdkServers.start();
    }

    @After
    public void stopServers() throws Exception {
        servers.stop();
    }
}
