/*
 * Checks where the activity's channel, flag and switch-login answers come from, and how
 * METAINFContent picks a channel file out of the installed APK. apk writes temporary zips with
 * chosen entries. The tests point an ApplicationInfo.sourceDir at them, either the application's
 * own or one handed in through hasChannelFile's wrapper. Because getCurrChannel changes after
 * sourceDir is changed, the activity reads the APK again on each query rather than at start. The
 * second test also shows that a failed initMETAContent leaves getMETAInfo returning null, even
 * after an earlier success.
 */
package com.valnemex.fygame.sdk;

import android.content.ContextWrapper;
import android.content.pm.ApplicationInfo;

import com.galvafen.sdk.common.METAINFContent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class QueriesTest extends GameTest {

    /**
     * An APK holding the given entries, each with the given text.
     */
    static File apk(String... namesAndTexts) throws Exception {
        // Arguments alternate entry name, entry text. An odd count makes namesAndTexts[i + 1]
        // throw ArrayIndexOutOfBoundsException after the file is created.
        File apk = File.createTempFile("channel", ".apk");
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk));
        for (int i = 0; i < namesAndTexts.length; i += 2) {
            zip.putNextEntry(new ZipEntry(namesAndTexts[i]));
            zip.write(namesAndTexts[i + 1].getBytes("UTF-8"));
        }
        zip.close();
        return apk;
    }

    @Test
    public void channelAndFlagComeFromTheChannelFileElseTheSdkParams() throws Exception {
        MainActivity activity = Game.start();
        Game.await(MsgType.INIT_SDK);
        // With no channel file in the APK, 1005, 2 and switch login come from the SDK params.
        assertEquals(1005, activity.getCurrChannel());
        assertEquals(2, activity.getCurrFlag());
        assertTrue(activity.hasSwitchLogin());

        // Changed after start, yet the next two queries see it, so they are not answered from
        // values cached at init.
        RuntimeEnvironment.getApplication().getApplicationInfo().sourceDir =
                apk("META-INF/xychannel_1010", "channel=1010\nflag=3\n").getPath();
        assertEquals(1010, activity.getCurrChannel());
        assertEquals(3, activity.getCurrFlag());
    }

    /**
     * Wraps the application so only getApplicationInfo, and so the APK path, differs. Returns what
     * initMETAContent reports about finding a channel file.
     */
    private static boolean hasChannelFile(File apk) {
        final ApplicationInfo info = new ApplicationInfo();
        info.sourceDir = apk.getPath();
        return METAINFContent.getInstance().initMETAContent(new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public ApplicationInfo getApplicationInfo() {
                return info;
            }
        });
    }

    @Test
    public void onlyTheFirstPlainChannelFileBeforeAnyPathClimbCounts() throws Exception {
        // An ordinary entry before the channel file does not stop it from being found.
        assertTrue(hasChannelFile(apk("res/a", "", "META-INF/xychannel_1010", "channel=1010\n")));
        Map<String, String> info = METAINFContent.getInstance().getMETAInfo("channel", "flag");
        assertEquals("1010", info.get("channel"));
        // A key missing from the file comes back as an empty string, not null.
        assertEquals("", info.get("flag"));
        // One entry whose name climbs with ../ ahead of the channel file is enough to make the
        // whole APK count as having none.
        assertFalse(hasChannelFile(apk("res/../a", "", "META-INF/xychannel_1010", "channel=1010\n")));
        // Only the exact name counts; a suffix such as .txt is not matched.
        assertFalse(hasChannelFile(apk("META-INF/xychannel_1010.txt", "channel=1010\n")));
        // After the failed inits, the 1010 found earlier is no longer returned.
        assertNull(METAINFContent.getInstance().getMETAInfo("channel"));
    }
}
