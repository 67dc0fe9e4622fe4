/*
 * Process-wide singleton that fronts the SDK for the game. It keeps the static sdkParams config
 * store, a registry of listeners keyed by interface type, and the game callback. Config is loaded
 * by initAllConfigs, then init merges the local config file and the game config into it. Activity
 * lifecycle methods fan out to registered IActivityCallback listeners, and user and pay calls are
 * forwarded to GalvaFenUser and GalvaFenPay. Results come back through the callback stored by
 * init, so init must run before onResult, onServerResult or requestAvailableServer.
 */
package com.galvafen.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.weltazo.ValneMexData;
import com.weltazo.model.beanmodel.GameDataModel;
import com.galvafen.sdk.common.IBaseListener;
import com.galvafen.sdk.common.ProxyCallbackHandler;
import com.galvafen.sdk.common.ValneMexConfig;
import com.galvafen.sdk.model.PayParams;
import com.galvafen.sdk.model.UserExtraData;
import com.galvafen.sdk.model.GalvaFenPay;
import com.galvafen.sdk.model.GalvaFenUser;
import com.galvafen.sdk.model.bean.GalvaFenUserModel;
import com.galvafen.sdk.utils.ComponentFactory;
import com.galvafen.sdk.utils.DataFormatUtil;
import com.galvafen.sdk.utils.FileUtil;
import com.galvafen.sdk.utils.LogUtil;
import com.galvafen.sdk.utils.SDKTools;
import com.galvafen.sdk.utils.ServerUtil;
import com.galvafen.sdk.utils.StringUtil;
import com.galvafen.sdk.widget.SDKSettingMgr;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ValneMexSDK {

    private static ValneMexSDK instance = null;
    /**
     * Static and null until initAllConfigs runs in GalvaFenApplication.attachBaseContext. Most
     * getters return "", null or false while it is null, but getCurrChannel, getCurrFlag,
     * getMasterID and setUserInfo do not.
     */
    private static GalvaFenSDKParams sdkParams;

    /**
     * Bound to the main looper when the singleton is built, so runOnMainThread posts to the UI
     * thread from any calling thread.
     */
    private Handler mainThreadHandler = new Handler(Looper.getMainLooper());

    /**
     * Maps each listener interface to its list of listeners; getOrCreateListeners creates lists
     * lazily, and every method that touches the map is synchronized on this instance.
     */
    private Map<Class<? extends IBaseListener>, Collection<? extends IBaseListener>> listeners;

    private Activity mActivity;

    private ValneMexConfig mGameConfig;

    private Application mApplication;

    // ///////////////////////////////////
    public static final int TYPE_USER = 1;
    public static final int TYPE_PAY = 2;
    public static final int TYPE_VERSION = 3;
    /**
     * Game callback stored by init; stays null before init, so onServerResult and
     * requestAvailableServer need init to have run.
     */
    private IGalvaFenSDKCallBack xySDKListener;

    private ValneMexSDK() {
        listeners = new HashMap<>();
    }

    /**
     * Created on first use; GalvaFenApplication.attachBaseContext makes that first call early in
     * process start.
     */
    public static ValneMexSDK getInstance() {
        if (null == instance) {
            instance = new ValneMexSDK();
            LogUtil.i("new ValneMexSDK.....");
        }
        return instance;
    }

    /**
     * @param clz
     * @return the Set of listener
     */
    private synchronized <T extends IBaseListener> Collection<T> getListeners(Class<T> clz) {
        // This is a read-only copy of the list, so a listener may add or remove listeners of the
        // same type while it is being iterated.
        return Collections.unmodifiableCollection(new ArrayList<T>(getOrCreateListeners(clz)));
    }

    /**
     * 初始化参数.第1权值
     * 
     * @param activity
     * @param gameConfig
     */
    private void initSDKSelf(Activity activity, ValneMexConfig gameConfig) {
        // Returns before mActivity and mGameConfig are touched, but init has already stored the
        // callback, so results can still reach the game.
        if (gameConfig == null) {
            LogUtil.e("ValneMexConfig is null....");
            return;
        }
        LogUtil.i("ValneMexSDK init#" + gameConfig);
        mActivity = activity;
        // Next, local config.cr entries are put into sdkParams and then the game config is added;
        // both write into the static sdkParams, so initAllConfigs must have run already.
        this.mGameConfig = gameConfig;

        // 加载本地config文件
        loadLocalConfig();

        // 配置加入SDK参数
        sdkParams.addParams(mGameConfig);

        // ValneMexData is started only after the params merge, using the activity passed to init.
        ValneMexData.getInstance().init(mActivity);

        // galvafen sdk 设置
        SDKSettingMgr.getInstance().initSDKSetting(activity);
    }

    /**** sdk 事件监听接口 ****/

    public synchronized <T extends IBaseListener> void addListener(Class<T> clz, T listener) {
        // The backing ArrayList keeps duplicates, so a listener added twice is called twice;
        // removeListener removes one occurrence per call.
        getOrCreateListeners(clz).add(listener);
    }

    public void addSDKListener(IGalvaFenSDKListener sdkListener) {
        addListener(IGalvaFenSDKListener.class, sdkListener);
    }

    public void addTokenListener(IGalvaFenTokenListener callback) {
        addListener(IGalvaFenTokenListener.class, callback);
    }

    public void addUserListener(IGalvaFenUserListener callback) {
        addListener(IGalvaFenUserListener.class, callback);
    }

    @Deprecated
    public void checkUpdate() {
    }

    public void exit() {
        LogUtil.i("exit");
        GalvaFenUser.getInstance().exit();
    }

    public String getAppId() {
        // Returns "" rather than null while config is not loaded; getAppKey and getSecretKey
        // follow the same rule.
        return sdkParams == null ? "" : sdkParams.getString("key_appID");
    }

    public String getAppKey() {
        return sdkParams == null ? "" : sdkParams.getString("key_appKey");
    }

    public Application getApplication() {
        return mApplication;
    }

    public Activity getContext() {
        return mActivity;
    }

    /**
     * A positive logic channel from SDKTools wins. Otherwise the part before "_" in
     * "galvafen_channel" is used, e.g. "1005_2" gives 1005, or 1000 if the key is absent. A
     * non-numeric part throws NumberFormatException.
     */
    public int getCurrChannel() {
        String channel = SDKTools.getLogicChannel(mApplication);
        if (!TextUtils.isEmpty(channel)) {
            int formatLogicChannel = DataFormatUtil.formatInt(channel);
            if (formatLogicChannel > 0) {
                return formatLogicChannel;
            }
        }
        if (sdkParams == null) {
            throw new NullPointerException("sdkParams is null!");
        }
        return sdkParams.contains("galvafen_channel") ? Integer
                .valueOf(sdkParams.getString("galvafen_channel").split("_")[0]) : 1000;
    }

    /**
     * Works like getCurrChannel but takes the part after "_": "1005_2" gives 2, "1005" gives 1
     * because the split has one element, and an absent key gives 1.
     */
    public int getCurrFlag() {
        String channel = SDKTools.getLogicFlag(mApplication);
        if (!TextUtils.isEmpty(channel)) {
            int formatLogicFlag = DataFormatUtil.formatInt(channel);
            if (formatLogicFlag > 0) {
                return formatLogicFlag;
            }
        }
        if (sdkParams == null) {
            throw new NullPointerException("sdkParams is null!");
        }
        if (!sdkParams.contains("galvafen_channel"))
            return 1;
        String[] split = sdkParams.getString("galvafen_channel").split("_");
        if (split.length < 2)
            return 1;
        return Integer.valueOf(split[1]);
    }

    /** 获取sdk 分配的masterId */
    public String getMasterID() {
        // Reads sdkParams without a null check; a missing or empty MASTER_ID gives "25", a value
        // like " 0 " throws after trimming, and any other value is returned untrimmed.
        String masterId = getInstance().getSdkParams().getString("MASTER_ID");
        if (StringUtil.isEmpty(masterId)) {
            return "25";
        }
        if (masterId.trim().equals("0")) {
            throw new RuntimeException("MASTER cannot be 0");
        }
        return masterId;
    }

    public String getOpenId() {
        // The user model is stored by setUserInfo, so this returns null until a user is set;
        // getSdkUserExt, getSdkUserId and isWhiteIP read the same entry.
        return sdkParams != null && sdkParams.contains("key_sdk_user_info") ? ((GalvaFenUserModel) sdkParams
                .getObject("key_sdk_user_info")).getOpenid() : null;
    }

    /**
     * Returns the live list rather than a copy, so changes a caller makes to it change the
     * registry; the cast is unchecked and relies on addListener keying each list by its own type.
     */
    public synchronized <T extends IBaseListener> Collection<T> getOrCreateListeners(Class<T> clz) {
        Collection<? extends IBaseListener> clzListeners = listeners.get(clz);
        if (null == clzListeners) {
            clzListeners = new ArrayList<T>();
            listeners.put(clz, clzListeners);
        }
        return (Collection<T>) clzListeners;
    }

    public GalvaFenSDKParams getSdkParams() {
        return sdkParams;
    }

    public String getSdkUserExt() {
        return sdkParams != null && sdkParams.contains("key_sdk_user_info") ? ((GalvaFenUserModel) sdkParams
                .getObject("key_sdk_user_info")).getUserExt() : null;
    }

    public String getSdkUserId() {
        return sdkParams != null && sdkParams.contains("key_sdk_user_info") ? ((GalvaFenUserModel) sdkParams
                .getObject("key_sdk_user_info")).getSdkUserID() : null;
    }

    public String getSecretKey() {
        return sdkParams == null ? "" : sdkParams.getString("key_appSecret");
    }

    public boolean hasAccountCenter() {
        LogUtil.i("hasAccountCenter");
        return GalvaFenUser.getInstance().hasAccountCenter();
    }

    @Deprecated
    public boolean hasLogout() {
        return GalvaFenUser.getInstance().hasLogout();
    }

    @Deprecated
    public boolean hasSwitchLogin() {
        return GalvaFenUser.getInstance().hasSwitchLogin();
    }

    @Deprecated
    public void hideFloatMenu() {
    }

    public void init(Activity activity, ValneMexConfig gameConfig, IGalvaFenSDKCallBack callback) {
        if (callback == null) {
            throw new NullPointerException("The IGalvaFenSDKCallBack can not be null!");
        }

        this.xySDKListener = callback;

        initSDKSelf(activity, gameConfig);
    }

    public void initAllConfigs(Context context) {
        ComponentFactory.getInstance().init(context);
        // Replaces the static sdkParams each call, so entries put earlier, such as loaded config
        // or stored user info, are dropped from the current store.
        sdkParams = ComponentFactory.getInstance().getSDKConfigData(context);
    }

    public boolean isDebug() {
        return sdkParams == null ? false : sdkParams.getBoolean("key_isDebugState");
    }

    public boolean isWhiteIP() {
        return sdkParams != null && sdkParams.contains("key_sdk_user_info") ? ((GalvaFenUserModel) sdkParams
                .getObject("key_sdk_user_info")).isWhiteIP() : false;
    }

    /**
     * 加载本地SDK配置. 第二权值
     */
    @SuppressWarnings("unchecked")
    public void loadLocalConfig() {
        try {
            // The file sits in a "config" subfolder under FileUtil.getSecurityPath.
            String path = FileUtil.getSecurityPath("config") + File.separator + "config.cr";
            String result = FileUtil.fileReadToStr(path).trim();

            if (!StringUtil.isEmpty(result)) {
                Map<String, Object> configMap = new HashMap<String, Object>();
                // The file must hold one JSON object; each top-level key is copied into sdkParams
                // with put, while setUserInfo uses mustPut.
                configMap = JSON.parseObject(result, configMap.getClass());
                for (Map.Entry<String, Object> entry : configMap.entrySet()) {
                    String key = entry.getKey();
                    Object value = entry.getValue();
                    this.getSdkParams().put(key, value);
                }

                // "key_host_debug" from the file also switches the static
                // ValneMexConfig.HOST_DEBUG.
                if (this.getSdkParams().contains("key_host_debug")) {
                    ValneMexConfig.HOST_DEBUG = this.getSdkParams().getBoolean("key_host_debug");
                }
            }
        } catch (Exception e) {
            // Any read or parse failure is only printed, so entries copied before the failure stay
            // in sdkParams and init carries on.
            e.printStackTrace();
        }
    }

    public void login() {
        LogUtil.i("login");
        GalvaFenUser.getInstance().login();
    }

    public void logout() {
        LogUtil.i("logout");
        GalvaFenUser.getInstance().logout();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.i("onActivityResult");
        // getListeners gives a snapshot, so a callback that adds or removes IActivityCallback
        // listeners does not disturb this loop; the other lifecycle methods iterate the same way.
        for (IActivityCallback cb : getListeners(IActivityCallback.class))
            cb.onActivityResult(requestCode, resultCode, data);
    }

    public void onDestroy() {
        LogUtil.i("onDestroy");
        for (IActivityCallback cb : getListeners(IActivityCallback.class))
            cb.onDestroy();

        ValneMexData.getInstance().onDestroy();

    }

    public void onNewIntent(Intent newIntent) {
        LogUtil.i("onNewIntent");
        for (IActivityCallback cb : getListeners(IActivityCallback.class))
            cb.onNewIntent(newIntent);
    }

    public void onPause() {
        LogUtil.i("onPause");
        for (IActivityCallback cb : getListeners(IActivityCallback.class))
            cb.onPause();
        ValneMexData.getInstance().onPause();
    }

    public void onRestart() {
        LogUtil.i("onRestart");
        for (IActivityCallback cb : getListeners(IActivityCallback.class))
            cb.onRestart();
    }

    /**
     * 
     * 当动作完成，回调地方
     * 
     * @param code
     * @param message
     */
    public void onResult(int code, String message) {
        LogUtil.i("GalvaFenSDK Action Result:code:" + code + ";msg:" + message);

        // The current callback is passed in on every call, so a callback replaced by a later init
        // takes effect at once.
        ProxyCallbackHandler.getInstance().setTargetCallBack(xySDKListener).handleMessage(code, message);
    }

    public void onResume() {
        LogUtil.i("onResume");
        for (IActivityCallback cb : getListeners(IActivityCallback.class))
            cb.onResume();

        ValneMexData.getInstance().onResume();
    }

    /**
     * 
     * 取服务器列表的回调。。。当动作完成，回调地方
     * 
     * @param code
     * @param message
     * @param strRetJson
     */
    public void onServerResult(int code, String message, String strRetJson) {
        LogUtil.i("GalvaFenSDK Action onServerResult:code:" + code + ";msg:" + message
                + " , strRetJson:" + strRetJson);

        xySDKListener.onServerListResult(code, message, strRetJson);
    }

    public void onStart() {
        LogUtil.i("onStart");
        for (IActivityCallback cb : getListeners(IActivityCallback.class))
            cb.onStart();
    }

    public void onStop() {
        LogUtil.i("onStop");
        for (IActivityCallback cb : getListeners(IActivityCallback.class))
            cb.onStop();
    }

    public void pay(PayParams payParams) {
        GalvaFenPay.getInstance().pay(payParams);
    }

    @Deprecated
    public void queryAntiAddiction() {
    }

    @Deprecated
    public void realNameRegister() {
    }

    public synchronized <T extends IBaseListener> void removeListener(Class<T> clz, T listener) {
        getOrCreateListeners(clz).remove(listener);
    }

    public void requestAvailableServer() {
        LogUtil.i("requestAvailableServer");

        // A null user id, meaning no stored user or no loaded params, reports error code 1000025
        // with an empty JSON string and sends no server request.
        if (getInstance().getSdkUserId() == null) {
            xySDKListener.onServerListResult(1000025, "请先登录", "");
        } else {
            ServerUtil.getInstance().requestServers();
        }
    }

    public void runOnMainThread(Runnable runnable) {
        if (mainThreadHandler != null) {
            // Posting queues the runnable even when already on the main thread, so it runs later
            // and never inline.
            mainThreadHandler.post(runnable);
        } else if (mActivity != null) {
            mActivity.runOnUiThread(runnable);
        }
    }

    public void setApplication(Application mApplication) {
        this.mApplication = mApplication;
    }

    /**
     * Notify token listeners and store user info in SDK
     * 
     * @param user
     *            GalvaFenUserModel
     */
    public void setUserInfo(GalvaFenUserModel user) {
        // Throws before any listener is notified, so nothing is stored or sent when config is
        // missing.
        if (sdkParams == null) {
            throw new NullPointerException("sdkParams is null!");
        }

        // Listeners get the user as JSON before it is stored, so getSdkUserId called inside the
        // callback still returns the previous user's value.
        for (IGalvaFenTokenListener cb : getListeners(IGalvaFenTokenListener.class)) {
            cb.onTokenCallback(JSON.toJSONString(user));
        }
        sdkParams.mustPut("key_sdk_user_info", user);
    }

    public void showAccountCenter() {
        LogUtil.i("showAccountCenter");
        GalvaFenUser.getInstance().showAccountCenter();
    }

    @Deprecated
    public void showFloatMenu() {
        // getContext returns the activity from init, so this needs init to have run with an
        // activity.
        getContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GalvaFenUser.getInstance().showFloatMenu();
            }
        });
    }

    /**
     * 提交角色相关数据
     * 
     * @param data
     */
    public void submitExtraData(UserExtraData data) {
        // Every data type goes to GalvaFenUser first, so data must be non-null before getDataType
        // is read.
        GalvaFenUser.getInstance().submitExtraData(data);
        // Type 3 is forwarded to GalvaFenUser only and is not recorded as a game data event.
        if (data.getDataType() != 3) {
            // The open id comes from the stored user model and is null when no user has been set.
            data.setOpenId(getInstance().getOpenId());
            GameDataModel model = new GameDataModel(data);
            ValneMexData.getInstance().addGameDataEvent(model);
        }
    }

    @Deprecated
    public void switchLogin() {
    }

}
