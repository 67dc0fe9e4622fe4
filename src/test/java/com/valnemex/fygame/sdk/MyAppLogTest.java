package com.valnemex.fygame.sdk;

import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;

import com.fy.myapplog.MyAppLog;
import com.ss.android.common.applog.AppLog;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MyAppLogTest extends GameTest {

    @Test
    public void withoutItsConfigNothingReachesAppLog() throws Exception {
        MainActivity activity = Game.start();
        Game.await(MsgType.INIT_SDK);
        MyAppLog.getInstance().init(new ContextWrapper(activity) {
            @Override
            public AssetManager getAssets() {
                return Resources.getSystem().getAssets();
            }
        });
        activity.dataReport(DataReportTest.PAY_REPORT);
        MyAppLog.getInstance().setLogin("guest", true);
        shadowOf(activity.getMainLooper()).idle();
        assertEquals(0, AppLog.events().size());
    }
}
