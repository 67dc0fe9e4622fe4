/*
 * Test helper that plays the Unity game's side. The waits run the Robolectric main looper between
 * polls, so main-thread work such as dialogs and callbacks posted there can happen while the test
 * blocks.
 */
package com.valnemex.fygame.sdk;

import android.app.AlertDialog;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galvafen.sdk.utils.FileUtil;
import com.unity3d.player.UnityPlayer;
import com.weltazo.constant.Constant;
import com.weltazo.utils.GalvaFenSharedPUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileWriter;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the Unity game's side: starts MainActivity as Android would and reads the onSdkMessage
 * answers that UnitySendMessage got, running the main looper while it waits.
 */
public class Game {
    /**
     * Holds indices into UnityPlayer.messages() that await has already returned; Set.add fails for
     * a taken index, so each message is handed out once and repeated awaits for one msgtype get
     * successive messages.
     */
    private static final Set<Integer> taken = new HashSet<>();
    public static ActivityController<MainActivity> controller;

    /**
     * No GL surface exists under Robolectric, so the GPU probe is marked done, as after an
     * earlier launch.
     */
    public static MainActivity start() {
        // Set before setup, so the flag is already stored when the activity is created.
        GalvaFenSharedPUtils.putBoolean(RuntimeEnvironment.getApplication(), Constant.GalvaFenGPUObationState, true);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    /**
     * Writes the local config file config.cr that init reads.
     */
    public static void writeLocalConfig(String text) throws Exception {
        FileWriter writer = new FileWriter(new File(FileUtil.getSecurityPath("config"), "config.cr"));
        writer.write(text);
        writer.close();
    }

    /**
     * @return true once the condition holds, false after 40 s; the main looper runs meanwhile
     */
    public static boolean waitFor(Callable<Boolean> condition) throws Exception {
        // A 40000 ms deadline with 20 ms sleeps allows about 2000 polls; callers ignore the false
        // result, and await then returns null.
        long end = System.currentTimeMillis() + 40000;
        while (System.currentTimeMillis() < end) {
            // Idling runs the work queued on the main looper before each check, so the condition
            // can see its effects.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /**
     * @return the next message of that msgtype not yet taken, or null after 40 s
     */
    public static JSONObject await(final int msgtype) throws Exception {
        final JSONObject[] found = new JSONObject[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                List<String> messages = UnityPlayer.messages();
                for (int i = 0; i < messages.size(); i++) {
                    JSONObject message = JSON.parseObject(messages.get(i));
                    // Scans from the oldest message, so the earliest untaken match wins.
                    if (message.getIntValue("msgtype") == msgtype && taken.add(i)) {
                        found[0] = message;
                        return true;
                    }
                }
                return false;
            }
        });
        return found[0];
    }

    /**
     * startGame and doLogin, as the game does once it runs.
     */
    public static JSONObject login(MainActivity activity) throws Exception {
        activity.startGame();
        activity.doLogin();
        return await(MsgType.LOGIN);
    }

    /**
     * Presses OK on the alert dialog once one shows, as a player would.
     */
    public static void pressOk() throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
                return dialog != null && dialog.isShowing();
            }
        });
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs whatever the button's click handler posted before the caller continues.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
