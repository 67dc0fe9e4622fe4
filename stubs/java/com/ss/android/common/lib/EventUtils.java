// Stand-in for the AppLog analytics SDK, which is not served here: hands the predefined events
// to AppLog, each value under its parameter's name.
package com.ss.android.common.lib;

import com.ss.android.common.applog.AppLog;

import java.util.LinkedHashMap;
import java.util.Map;

public class EventUtils {
    // Name, value, name, value, ...
    private static void send(String event, Object... pairs) {
        Map<String, Object> values = new LinkedHashMap<String, Object>();
        for (int i = 0; i < pairs.length; i += 2) {
            values.put((String) pairs[i], pairs[i + 1]);
        }
        AppLog.onEvent(event, values);
    }

    public static void setAccessAcount(String accessAccount, boolean success) {
        send("access_account", "access_account", accessAccount, "success", success);
    }

    public static void setAccessPaymentChannel(String paymentChannelType, boolean success) {
        send("access_payment_channel", "payment_channel_type", paymentChannelType,
                "success", success);
    }

    public static void setAddCart(String itemChannel, String itemType, String productId,
            int level, boolean success) {
        send("add_cart", "item_channel", itemChannel, "item_type", itemType,
                "product_id", productId, "level", level, "success", success);
    }

    public static void setCheckout(String paymentChannelType, String collectType,
            String productIds, int level, boolean isChallenge, String toState, String fromState,
            boolean success) {
        send("checkout", "payment_channel_type", paymentChannelType, "collect_type", collectType,
                "product_ids", productIds, "level", level, "is_challenge", isChallenge,
                "to_state", toState, "from_state", fromState, "success", success);
    }

    public static void setLogin(String accountType, boolean success) {
        send("login", "account_type", accountType, "success", success);
    }

    public static void setPurchase(String contentType, String contentName, String contentId,
            int contentNumber, String paymentChannel, String currency, boolean success,
            int currencyAmount) {
        send("purchase", "content_type", contentType, "content_name", contentName,
                "content_id", contentId, "content_number", contentNumber,
                "payment_channel", paymentChannel, "currency", currency, "success", success,
                "currency_amount", currencyAmount);
    }

    public static void setQuest(String contentType, String contentName, String contentId,
            int cellLevel, boolean success, String desc) {
        send("quest", "content_type", contentType, "content_name", contentName,
                "content_id", contentId, "cell_level", cellLevel, "success", success,
                "desc", desc);
    }

    public static void setRegister(String accountType, boolean success) {
        send("register", "account_type", accountType, "success", success);
    }

    public static void setUpdateLevel(int level) {
        send("update_level", "level", level);
    }

    public static void setViewContent(String viewType, String contentType, String contentName) {
        send("view_content", "view_type", viewType, "content_type", contentType,
                "content_name", contentName);
    }
}
