/*
 * Checks when MyAppLog passes the game's reports on to AppLog, which depends on an
 * assets/my_applog_cfg.txt being readable through the context given to init. withConfig writes
 * that file into a temporary zip and wraps the activity so that getAssets reads from it. Each test
 * counts AppLog's events before acting. It then idles the main looper, so posted work has run
 * before it counts again. One test checks that without the file nothing arrives. The other checks
 * that a well-formed line adds exactly one event and a truncated one adds none, without crashing.
 */
package com.valnemex.fygame.sdk;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;

import com.fy.myapplog.MyAppLog;
import com.ss.android.common.applog.AppLog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MyAppLogTest extends GameTest {

    @Test
    public void withoutItsConfigNothingReachesAppLog() throws Exception {
        MainActivity activity = Game.start();
        Game.await(MsgType.INIT_SDK);
        // Overriding getAssets with the system assets is how init is given a context with no
        // my_applog_cfg.txt to read.
        MyAppLog.getInstance().init(new ContextWrapper(activity) {
            @Override
            public AssetManager getAssets() {
                return Resources.getSystem().getAssets();
            }
        });
        // Counted after init, so the comparison below covers only what the pay report and setLogin
        // cause.
        int kept = AppLog.events().size();
        activity.dataReport(DataReportTest.PAY_REPORT);
        MyAppLog.getInstance().setLogin("guest", true);
        // Runs everything posted to the main looper, so events sent asynchronously are counted
        // too.
        shadowOf(activity.getMainLooper()).idle();
        assertEquals(kept, AppLog.events().size());
    }

    /**
     * The activity, with assets/my_applog_cfg.txt holding that text.
     */
    private static Context withConfig(Context activity, String config) throws Exception {
        // Each call writes a new temporary file, deleted when the JVM exits.
        File apk = File.createTempFile("applog", ".apk");
        apk.deleteOnExit();
        // Try-with-resources closes the zip, writing its central directory, before the
        // AssetManager opens the file.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("assets/my_applog_cfg.txt"));
            zip.write(config.getBytes("UTF-8"));
        }
        final AssetManager assets = new AssetManager();
        assets.addAssetPath(apk.getPath());
        // Only getAssets differs from the activity, so init gets the activity's other behaviour
        // unchanged.
        return new ContextWrapper(activity) {
            @Override
            public AssetManager getAssets() {
                return assets;
            }
        };
    }

    @Test
    public void aLiteralLabelOrAConfigLineEndingIsNoCrash() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Setting labelRes to 0 leaves the app label as plain text rather than a resource id,
        // which is the literal-label case. It is done before Game.start, so the started activity
        // already sees it.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.labelRes = 0;
        MainActivity activity = Game.start();
        Game.await(MsgType.INIT_SDK);
        int kept = AppLog.events().size();
        // A full line with two ';'-separated fields and a line ending: the pay report yields
        // exactly one AppLog event.
        MyAppLog.getInstance().init(withConfig(activity, "twfy;10001\n"));
        activity.dataReport(DataReportTest.PAY_REPORT);
        shadowOf(activity.getMainLooper()).idle();
        assertEquals(kept + 1, AppLog.events().size());

        // The same config cut short before the ';' and line ending. init must not throw, and the
        // report adds nothing, so the count stays at kept + 1.
        MyAppLog.getInstance().init(withConfig(activity, "twfy"));
        activity.dataReport(DataReportTest.PAY_REPORT);
        shadowOf(activity.getMainLooper()).idle();
        assertEquals(kept + 1, AppLog.events().size());
    }
}
