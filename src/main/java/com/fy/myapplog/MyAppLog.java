/*
 * Wraps an analytics SDK so that it only runs when a small asset file supplies a channel and app
 * id. init reads that file once into the singleton's fields and, on success, starts the SDK with a
 * context object that reports the id, the app label and the channel. Every other public method
 * forwards its arguments unchanged to the SDK, but only when the configuration was loaded. Callers
 * must therefore call getInstance, then init, before any event or setting can take effect.
 */
package com.fy.myapplog;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;

import com.ss.android.common.AppContext;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.lib.AppLogNewUtils;
import com.ss.android.common.lib.EventUtils;
import com.ss.android.common.util.EventsSender;

import java.io.InputStream;
import java.util.Map;

import org.json.JSONObject;

public class MyAppLog {

    /**
     * Filled from the first field of the config record and read back by the SDK through
     * getChannel.
     */
    private String channel;
    private int appId;
    /**
     * Set only by init. Every forwarding method checks it, so calls made before init, or after a
     * failed config read, are dropped without any log.
     */
    private boolean hascfg = false;
    /**
     * Created lazily on the first getInstance call. The private constructor keeps this the only
     * instance made through the class.
     */
    private static MyAppLog instance = null;

    private MyAppLog(){}

    /**
     * Returns the text of the application's label resource, or null when the package lookup
     * throws or the label is no resource.
     */
    private String getAppName(Context context) {
        String appName = null;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // labelRes is 0 when the label is a literal string rather than a resource, and
            // getString(0) then throws Resources.NotFoundException.
            int appNameId = packageInfo.applicationInfo.labelRes;
            appName = context.getResources().getString(appNameId);
        } catch (PackageManager.NameNotFoundException | Resources.NotFoundException e) {
            e.printStackTrace();
        }

        return  appName;
    }

    static public MyAppLog getInstance() {
        if (null == instance) {
            instance = new MyAppLog();
        }

        return instance;
    }


    /**
     * Reads assets/my_applog_cfg.txt in the form "channel;appId". For example, "abc;1234" sets
     * channel "abc" and appId 1234; white space around the record is ignored. Only one read of at
     * most 4096 bytes is taken. If opening or reading fails, or the record has no ';' followed by
     * a number, the method returns false.
     */
    private boolean loadcfg(Context context) {
        boolean result = false;
        String record = null;
        try (InputStream inputStream = context.getAssets().open("my_applog_cfg.txt")) {
            byte[] buf = new byte[4096];
            // If the file is empty, read returns -1, so the String constructor throws. The catch
            // below then leaves record null.
            int len = inputStream.read(buf);
            record = new String(buf, 0, len);
        } catch (Exception ex) {
        }

        if (null != record) {
            try {
                // With "abc;1234;x", trim and split give ["abc", "1234", "x"], so any parts after
                // the second are ignored.
                String[] ans = record.trim().split(";");
                // channel is assigned before appId is parsed. A record such as "abc" or "abc;x"
                // can therefore change channel even though the method returns false.
                channel = ans[0];
                appId = Integer.parseInt(ans[1]);
                Log.d("Xiyousdk", "channel:" + channel + ", appid:" + appId);
                result = true;
            } catch (RuntimeException ex) {
            }
        }

        return result;
    }

    public void init(Context context) {
        hascfg = loadcfg(context);

        if (hascfg) {
            // The label is looked up once here and captured, whereas getAid and getChannel read
            // the fields each time they are called.
            final String appName = getAppName(context);

            AppLog.init(context, new AppContext() {
                @Override
                public int getAid() {
                    return appId;
                }

                @Override
                public String getAppName() {
                    return appName;
                }

                @Override
                public String getChannel() {
                    return channel;
                }
            });
        }

    }

    /**
     * Like every method below, this forwards only while hascfg is true and otherwise returns
     * without doing anything.
     */
    public void onEventV3(String event_name, JSONObject params) {
        if (hascfg) {
            AppLogNewUtils.onEventV3(event_name, params);
        }
    }

    public void onEventV3Bundle(String event_name, Bundle params) {
        if (hascfg) {
            AppLogNewUtils.onEventV3Bundle(event_name, params);
        }
    }

    public void onPause(Context context) {
        if (hascfg) {
            AppLog.onPause(context);
        }
    }

    public void onResume(Context context) {
        if (hascfg) {
            AppLog.onResume(context);
        }
    }

    public void setAccessAcount(String accessAccount, boolean success) {
        if (hascfg) {
            EventUtils.setAccessAcount(accessAccount, success);
        }
    }

    public void setAccessPaymentChannel(String paymentChannelType, boolean success) {
        if (hascfg) {
            EventUtils.setAccessPaymentChannel(paymentChannelType, success);
        }
    }

    public void setAddCart(String itemChannel, String itemType, String productId, int level, boolean success) {
        if (hascfg) {
            EventUtils.setAddCart(itemChannel, itemType, productId, level, success);
        }
    }

    public void setCheckout(String paymentChannelType, String collectType, String productIds, int level, boolean isChallenge, String toState, String fromState, boolean success) {
        if (hascfg) {
            EventUtils.setCheckout(paymentChannelType, collectType, productIds, level, isChallenge, toState, fromState, success);
        }
    }


    /**
     * Debug mode can only be switched after a successful init, so logging during init itself is
     * not affected.
     */
    public void setDebug(boolean enableDebug) {
        if (hascfg) {
            AppLog.setDebug(enableDebug);
        }
    }

    public void setHeaderInfo(Map<String, Object> map) {
        if (hascfg) {
            AppLog.setHeaderInfo(map);
        }
    }

    /**
     * Host and sender switches go to the EventsSender singleton rather than to AppLog.
     */
    public void setHost(String host) {
        if (hascfg) {
            EventsSender.inst().setHost(host);
        }
    }

    public void setLogin(String accountType, boolean success) {
        if (hascfg) {
            EventUtils.setLogin(accountType, success);
        }
    }

    public void setPurchase(String contentType, String contentName, String contentId, int contentNumber, String paymentChannel, String currency, boolean success, int currencyAmount) {
        if (hascfg) {
            EventUtils.setPurchase(contentType, contentName, contentId, contentNumber, paymentChannel, currency, success, currencyAmount);
        }
    }

    public void setQuest(String contentType, String contentName, String contentId, int cellLevel, boolean success, String desc) {
        if (hascfg) {
            EventUtils.setQuest(contentType, contentName, contentId, cellLevel, success, desc);
        }
    }

    public void setRegister(String accountType, boolean success) {
        if (hascfg) {
            EventUtils.setRegister(accountType, success);
        }
    }

    public void setSenderEnable(boolean enabled) {
        if (hascfg) {
            EventsSender.inst().setSenderEnable(enabled);
        }
    }

    public void setUpdateLevel(int level) {
        if (hascfg) {
            EventUtils.setUpdateLevel(level);
        }
    }

    /**
     * The id passed here is handed straight to AppLog, and an empty or null value is not checked.
     */
    public void setUserUniqueID(String userUniqueID) {
        if (hascfg) {
            AppLog.setUserUniqueID(userUniqueID);
        }
    }

    public void setViewContent(String viewType, String contentType, String contentName) {
        if (hascfg) {
            EventUtils.setViewContent(viewType, contentType, contentName);
        }
    }
}
