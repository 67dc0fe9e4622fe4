/*
 * Base class for tests that launch the game under Robolectric; each test gets its own SdkServers,
 * started before the test and stopped after it, and can count and read the requests it received.
 */
package com.valnemex.fygame.sdk;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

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

    /**
     * Runs the main looper until that many requests reached the servers' stand-in there.
     */
    protected void awaitRequests(final String hostAndPath, final int count) throws Exception {
        Game.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Using >= means extra requests also end the wait; after 40 s the wait returns
                // without failing, and the next assertion catches the shortfall.
                return servers.count(hostAndPath) >= count;
            }
        });
    }
}
