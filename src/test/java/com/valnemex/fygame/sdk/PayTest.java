/*
 * Runs a payment through the activity and the shared GPApi. After login and a role report, the
 * first doPay meets an unpaid answer. The game then gets PAY with COMMFAIL and code 1000010, and
 * the test inspects the GPSDKGamePayment the activity built. The server id and nickname in it come
 * from the earlier role report, not the order, so the report must precede doPay. After
 * setPaid(true), the same order comes back OK.
 */
package com.valnemex.fygame.sdk;

import com.alibaba.fastjson.JSONObject;
import com.flamingo.sdk.access.GPApi;
import com.flamingo.sdk.access.GPApiFactory;
import com.flamingo.sdk.access.GPSDKGamePayment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class PayTest extends GameTest {
    /**
     * serverId 7 and roleName Hero are what the payment below is expected to carry.
     */
    static final String ROLE_REPORT = "{\"dataType\":2,\"serverId\":7,\"serverName\":\"S7\",\"roleId\":1001,"
            + "\"roleName\":\"Hero\",\"roleLevel\":10,\"roleCTime\":1700000000,\"roleLevelIMTime\":1700000600,\"roleCoin\":50}";
    /**
     * Order template whose %s fills extension, left blank in both payments here.
     */
    static final String ORDER = "{\"fixedPay\":true,\"productId\":6,\"productName\":\"65 gems\",\"productDesc\":\"gems\","
            + "\"ratio\":10,\"coinName\":\"gem\",\"price\":650,\"buyNum\":1,\"orderId\":\"order-1\",\"extension\":\"%s\"}";

    @Test
    public void theChannelsAnswerReachesTheGame() throws Exception {
        MainActivity activity = Game.start();
        Game.await(MsgType.INIT_SDK);
        Game.login(activity);
        activity.dataReport(ROLE_REPORT);
        activity.doPay(String.format(ORDER, ""));
        JSONObject unpaid = Game.await(MsgType.PAY);
        assertEquals(ResultType.COMMFAIL, unpaid.getIntValue("result"));
        assertEquals(1000010, unpaid.getIntValue("code"));

        // getLastPayment exists only on GPApi, not on IGPApi, hence the cast.
        GPSDKGamePayment payment = ((GPApi) GPApiFactory.getGPApi()).getLastPayment();
        assertEquals("65 gems", payment.mItemName);
        assertEquals("order-1", payment.mSerialNumber);
        assertEquals("7", payment.mServerId);
        assertEquals("Hero", payment.mPlayerNickName);
        // The order's price 650 arrives as 6.5 for both prices, so the activity divides it by 100.
        assertEquals(6.5, payment.mItemPrice, 0);
        assertEquals(6.5, payment.mItemOrigPrice, 0);

        ((GPApi) GPApiFactory.getGPApi()).setPaid(true);
        // GPApi now answers paid, so the identical order is reported as OK.
        activity.doPay(String.format(ORDER, ""));
        assertEquals(ResultType.OK, Game.await(MsgType.PAY).getIntValue("result"));
    }
}
