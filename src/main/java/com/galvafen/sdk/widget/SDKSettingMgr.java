/*
 * Fetches the SDK configuration from the config-init endpoint, keeps it as the global setting, and
 * decides whether a forced upgrade prompt must appear before the rest of the SDK starts. Every
 * outcome (request failure, parse error, no upgrade info, a false version check, or the user
 * cancelling the upgrade dialog) ends in continueSDKLogic, which initialises the user and pay
 * modules on the stored activity's UI thread. initSDKSetting must run before continueSDKLogic,
 * which relies on mActivity.
 */
package com.galvafen.sdk.widget;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galvafen.sdk.http.HttpConstant;
import com.galvafen.sdk.http.HttpRequestCallback;
import com.galvafen.sdk.http.HttpUtil;
import com.galvafen.sdk.model.GalvaFenPay;
import com.galvafen.sdk.model.GalvaFenUser;
import com.galvafen.sdk.model.bean.SDKSetting;
import com.galvafen.sdk.utils.LogUtil;
import com.galvafen.sdk.utils.update.DefaultPackageInstaller;

import java.util.HashMap;

/**
 * @description 接入SDK设置.
 */
public class SDKSettingMgr {

    private static final String TAG = SDKSettingMgr.class.getSimpleName();

    private static SDKSettingMgr _INSTANCE;

    private Activity mActivity;

    /**
     * Null until onSuccess assigns it, and reassigned on each successful response, possibly to
     * null.
     */
    private SDKSetting globalSDKSetting;

    public static synchronized SDKSettingMgr getInstance() {
        if (_INSTANCE == null) {
            synchronized (Object.class) {
                if (_INSTANCE == null) {
                    _INSTANCE = new SDKSettingMgr();
                }
            }
        }
        return _INSTANCE;
    }

    public SDKSetting getGlobalSDKSetting() {
        return globalSDKSetting;
    }

    public void initSDKSetting(Activity activity) {
        mActivity = activity;
        // The request sends an empty parameter map; the response arrives in one of the callback
        // methods below.
        HttpUtil.getInstance().httpPost(HttpConstant.HTTP_CONFIG_INIT, new HashMap<String, Object>(), new HttpRequestCallback<JSONObject>() {

            @Override
            public void onFail(int code, String message) {
                super.onFail(code, message);
                LogUtil.i("initSDKSetting#onFail-->code:" + code + ", message:" + message);
                continueSDKLogic();
            }

            @Override
            public void onSuccess(JSONObject object) {
                try {
                    LogUtil.d(object.toString());
                    globalSDKSetting = JSON.parseObject(object.toString(), SDKSetting.class);

                    if (globalSDKSetting == null || globalSDKSetting.getUpgrade() == null) {
                        continueSDKLogic();
                        return;
                    }
                    // The result is treated as the forced-upgrade flag; when false, the SDK
                    // continues without the dialog.
                    boolean isForcedUpgrade = DefaultPackageInstaller.compareAPKVersionCode(mActivity, globalSDKSetting.getUpgrade().getVersionCode());
                    if (!isForcedUpgrade) {
                        continueSDKLogic();
                        return;
                    }

                    UpgradeMgr upgradeMgr = new UpgradeMgr();
                    // Only onCancel resumes initialisation here, so the user and pay modules stay
                    // uninitialised while the forced update dialog is in use.
                    upgradeMgr.showForciblyUpdateUI(globalSDKSetting, new UpgradeMgr.IButtonClick() {
                        @Override
                        public void onCancel() {
                            continueSDKLogic();
                        }
                    });
                } catch (Exception e) {
                    LogUtil.e("initSDKSetting", e);
                    continueSDKLogic();
                }
            }
        });
    }

    /**
     * 根据init返回的配置继续SDK类库的初始化，无论init成功与否
     */
    private void continueSDKLogic() {
        // The user module is initialised first, then the pay module.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GalvaFenUser.getInstance().init();
                GalvaFenPay.getInstance().init();
            }
        });
    }


}
