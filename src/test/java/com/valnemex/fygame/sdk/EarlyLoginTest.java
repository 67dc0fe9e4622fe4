/*
 * Checks that a doLogin made before startGame finishes the token exchange without telling the
 * game, and that the next doLogin after startGame delivers that same login without a second token
 * request.
 */
package com.valnemex.fygame.sdk;

import com.galvafen.sdk.ValneMexSDK;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class EarlyLoginTest extends GameTest {

    @Test
    public void aLoginBeforeStartGameIsGivenAtTheNextDoLogin() throws Exception {
        MainActivity activity = Game.start();
        Game.await(MsgType.INIT_SDK);
        activity.doLogin();
        Game.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ValneMexSDK.getInstance().getOpenId() != null;
            }
        });
        // Leaves 500 ms for any early login message to arrive before asserting that no message
        // with msgtype 3 was sent.
        Thread.sleep(500);
        assertFalse(UnityPlayer.messages().toString().contains("\"msgtype\":3"));

        assertEquals(ResultType.OK, Game.login(activity).getIntValue("result"));
        // A single oauth/token request shows that the second doLogin reused the held login instead
        // of logging in again.
        assertEquals(1, servers.count("api.example/oauth/token"));
    }
}
