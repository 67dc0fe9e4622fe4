/*
 * Holds the settings a game supplies to the SDK (app id, app key, secret key, orientation and
 * test-environment flag), plus fixed API and SDK version strings, and builds the JSON result
 * strings the SDK reports. Instance fields are written through the setters and read back by the
 * getters, while HOST_DEBUG is a static field shared by every instance.
 */
package com.galvafen.sdk.common;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

/**
 * 平台配置类<br>
 */
public class ValneMexConfig {

    /*
     *@ALL 平台配置-->由CP动态配置
     */
    
    // HOST开发模式选项-默认：false
    public static boolean HOST_DEBUG = false;

    // 是否使用测试环境
    private boolean isDebugState = false;

    // 横竖屏
    private int orientation = 2;

    /*
     *@ALL 平台配置-->游戏开发者根据平台提供的值进行设置
     */
    // AppId
    private String appId;

    // AppKey
    private String appKey;

    // SecretKey
    private String secretKey;

    // 版本接口
    public static final String API_VERSION = "1.3";

    // SDK版本
    public static final String SDK_VERSION = "1.7.4";


    /**
     * Wraps a result in a fastjson object with the keys status, msg and data. For example,
     * buildResult(1, "ok", "x") gives an object where status is 1, msg is ok and data is x.
     */
    public static String buildResult(int code, String msg, Object dataObj) {
        JSONObject data = new JSONObject();
        try {
            data.put("status", code);
            data.put("msg", msg);
            data.put("data", dataObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return data.toString();
    }


    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public int getOrientation() {
        return orientation;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public boolean isDebugState() {
        return isDebugState;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setDebugState(boolean isDebugState) {
        this.isDebugState = isDebugState;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    @Deprecated
    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    @Override
    public String toString() {
        // Lists every setting except secretKey, which is left out of the text.
        StringBuilder strBuilder = new StringBuilder();
        strBuilder.append("[");
        strBuilder.append("appId:").append(appId).append(" , ");
        strBuilder.append("appKey:").append(appKey).append(" , ");
        strBuilder.append("orientation:").append(orientation).append(" , ");
        strBuilder.append("isDebugState:").append(isDebugState).append(" , ");
        strBuilder.append("API_VERSION:").append(API_VERSION).append(" , ");
        strBuilder.append("SDK_VERSION:").append(SDK_VERSION).append(" , ");
        strBuilder.append("HOST_DEBUG:").append(HOST_DEBUG).append(" , ");

        strBuilder.append("]");

        return strBuilder.toString();
    }
}
