/*
 * Checks exit twice: before a channel login it shows a confirmation dialog, and after login it
 * answers EXIT directly.
 */
package com.valnemex.fygame.sdk;

import android.app.AlertDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

public class ExitTest extends GameTest {

    @Test
    public void exitAsksFirstWhenNotLoggedInToTheChannel() throws Exception {
        MainActivity activity = Game.start();
        Game.await(MsgType.INIT_SDK);
        activity.exit();
        Game.pressOk();
        // Kept so the second exit can be shown to open no new dialog.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(ResultType.OK, Game.await(MsgType.EXIT).getIntValue("result"));

        Game.login(activity);
        activity.exit();
        assertEquals(ResultType.OK, Game.await(MsgType.EXIT).getIntValue("result"));
        // The latest dialog is still the same object, so exiting after login showed none.
        assertSame(confirm, ShadowAlertDialog.getLatestAlertDialog());
    }
}
