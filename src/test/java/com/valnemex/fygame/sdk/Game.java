package com.valnemex.fygame.sdk;

import android.app.AlertDialog;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.unity3d.player.UnityPlayer;
import com.weltazo.constant.Constant;
import com.weltazo.utils.GalvaFenSharedPUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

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
    private static final Set<Integer> taken = new HashSet<>();

    /**
     * No GL surface exists under Robolectric, so the GPU probe is marked done, as after an
     * earlier launch.
     */
    public static MainActivity start() {
        GalvaFenSharedPUtils.putBoolean(RuntimeEnvironment.getApplication(), Constant.GalvaFenGPUObationState, true);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * @return true once the condition holds, false after 10 s; the main looper runs meanwhile
     */
    public static boolean waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /**
     * @return the next message of that msgtype not yet taken, or null after 10 s
     */
    public static JSONObject await(final int msgtype) throws Exception {
        final JSONObject[] found = new JSONObject[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                List<String> messages = UnityPlayer.messages();
                for (int i = 0; i < messages.size(); i++) {
                    JSONObject message = JSON.parseObject(messages.get(i));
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
     * Presses OK on the newest alert dialog, as a player would.
     */
    public static void pressOk() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
