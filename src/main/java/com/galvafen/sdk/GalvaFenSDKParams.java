/*
 * Wraps a string-keyed map of SDK settings and reads values back as boolean, int, string or raw
 * object, converting text when the stored type differs. The map starts as whatever the caller
 * passes in, and addParams lays the game's app id, key, secret and debug flag over it.
 */
package com.galvafen.sdk;

import com.galvafen.sdk.common.ValneMexConfig;
import com.galvafen.sdk.utils.DataFormatUtil;

import java.util.Map;

/**
 * SDK 参数：来自 assets 中的参数文件(字符串)，以及本地 config.cr 与用户信息(JSON 值与对象)
 */
public class GalvaFenSDKParams {
    /**
     * This is the caller's map itself, not a copy, so writes made here and writes made to the
     * caller's map are seen by both.
     */
    private Map<String, Object> configs;

    public GalvaFenSDKParams(Map<String, Object> configs) {
        this.configs = configs;
    }

    /**
     * 加入游戏配置
     */
    public void addParams(ValneMexConfig gameConfig) {
        // Because put skips nulls, a null id, key or secret in the game config keeps any value
        // already in the map.
        put("key_appID", gameConfig.getAppId());
        put("key_appKey", gameConfig.getAppKey());
        put("key_appSecret", gameConfig.getSecretKey());
        put("key_isDebugState", gameConfig.isDebugState());
    }

    public boolean contains(String key) {
        return configs.containsKey(key);
    }

    /**
     * A missing key reads as false; a string reads as Boolean.parseBoolean does.
     */
    public boolean getBoolean(String key) {
        Object value = configs.get(key);
        return value instanceof Boolean ? (Boolean) value : Boolean.parseBoolean(getString(key));
    }

    /**
     * A missing key reads as 0; a string goes through DataFormatUtil.formatInt.
     */
    public int getInt(String key) {
        Object value = configs.get(key);
        if (value instanceof Number) {
            // A stored Number is truncated by intValue, so 3.9 reads as 3.
            return ((Number) value).intValue();
        }
        return value == null ? 0 : DataFormatUtil.formatInt(value.toString());
    }

    public Object getObject(String key) {
        return configs.get(key);
    }

    public String getString(String key) {
        Object value = configs.get(key);
        return value == null ? null : value.toString();
    }

    /**
     * Stores the value even when it is null, replacing what the key held.
     */
    public void mustPut(String key, Object value) {
        configs.put(key, value);
    }

    /**
     * Like mustPut, but a null value leaves the key as it was.
     */
    public void put(String key, Object value) {
        if (value != null) {
            configs.put(key, value);
        }
    }
}
