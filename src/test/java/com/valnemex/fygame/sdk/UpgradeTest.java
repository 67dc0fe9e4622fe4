/*
 * Checks a forced upgrade from start to install. servers, from GameTest, offers version 2 as
 * forced before the app starts. The test waits for the upgrade dialog, presses its confirm button
 * and waits for the install Intent. It then checks the downloaded file and the dialog's final
 * percentage. The activity must not count as initialised, because the forced upgrade stops init
 * from finishing.
 */
package com.valnemex.fygame.sdk;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.galvafen.sdk.utils.GalvaFenResourceUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class UpgradeTest extends GameTest {

    @Test
    public void aForcedUpgradeDownloadsAndInstallsTheApk() throws Exception {
        servers.offerUpgrade(2, true);
        final MainActivity activity = Game.start();
        // The dialog is shown asynchronously after start, so the test polls for it rather than
        // reading it once.
        Game.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null;
            }
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        // View ids are looked up by resource name through GalvaFenResourceUtil, not through R
        // constants.
        dialog.findViewById(GalvaFenResourceUtil.getId(activity, "xy_btn_confirm")).performClick();
        Game.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The download runs in the background; the install Intent only appears once it has
                // finished.
                return shadowOf(activity).peekNextStartedActivity() != null;
            }
        });
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // ACTION_VIEW with the APK MIME type is the standard Android request to install a package.
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(install.getData().getPath());
        // The file name carries the offered version 2.
        assertEquals("twfy-2.apk", apk.getName());
        // 64 * 1024 is 65536 bytes, the full size the servers serve, so a partial download would
        // fail here.
        assertEquals(64 * 1024, apk.length());
        TextView percent = dialog.findViewById(GalvaFenResourceUtil.getId(activity, "xy_dialog_download_percent"));
        // The dialog stays up after the download and shows 100% at the end.
        assertEquals("100%", percent.getText().toString());
        // A forced upgrade leaves the SDK uninitialised, so the game cannot go on past it.
        assertFalse(activity.isInited());
    }
}
