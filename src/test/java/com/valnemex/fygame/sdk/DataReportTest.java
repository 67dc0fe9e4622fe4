/*
 * Checks that a role report and a pay report reach their receivers. The role report must be posted
 * to the extraData endpoint with the player's fields and must also be handed to the channel API as
 * player info. The pay report must end as a single purchase event in AppLog.
 */
package com.valnemex.fygame.sdk;

import com.flamingo.sdk.access.GPApi;
import com.flamingo.sdk.access.GPApiFactory;
import com.flamingo.sdk.access.GPSDKPlayerInfo;
import com.galvafen.sdk.ValneMexSDK;
import com.ss.android.common.applog.AppLog;

import org.junit.Test;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class DataReportTest extends GameTest {
    /**
     * The pay report as the game sends it; its type and productName reappear below as content_type
     * and content_name.
     */
    static final String PAY_REPORT = "{\"dataType\":5,\"type\":\"gem\",\"productName\":\"60 gems\",\"productId\":\"6\","
            + "\"productCount\":1,\"paychannel\":\"wx\",\"currency\":\"CNY\",\"is_success\":true,\"price\":6}";

    @Test
    public void roleAndPayReportsReachTheirReceivers() throws Exception {
        MainActivity activity = Game.start();
        Game.await(MsgType.INIT_SDK);
        Game.login(activity);
        activity.dataReport(PayTest.ROLE_REPORT);
        // Login must come first, because the posted form carries the SDK's openid.
        awaitRequests("api.example/report/extraData", 1);
        Map<String, String> report = servers.lastForm("api.example/report/extraData");
        assertEquals("2", report.get("type"));
        assertEquals("7", report.get("sid"));
        assertEquals("Hero", report.get("rname"));
        assertEquals(ValneMexSDK.getInstance().getOpenId(), report.get("openid"));
        assertEquals("YOUR_APP_ID", report.get("app_id"));
        // The factory's result is cast to reach getLastPlayerInfo, which holds the last player
        // info the SDK gave the channel.
        GPSDKPlayerInfo player = ((GPApi) GPApiFactory.getGPApi()).getLastPlayerInfo();
        assertEquals(102, player.mType);
        assertEquals("Hero", player.mPlayerNickName);

        activity.dataReport(PAY_REPORT);
        // The event is recorded asynchronously, so the test polls until AppLog has one.
        Game.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !AppLog.events().isEmpty();
            }
        });
        List<String> events = AppLog.events();
        assertEquals(1, events.size());
        // Only the prefix is compared; the event message shows the actual text when the check
        // fails.
        assertTrue(events.get(0), events.get(0).startsWith("aid=10001 channel=twfy purchase {content_type=gem, content_name=60 gems"));
    }
}
