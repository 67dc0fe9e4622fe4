/*
 * Loads two properties files from the app's assets: one becomes the SDK's GalvaFenSDKParams, and
 * the other maps a plug-in type number to a class name. init must run before initComponent, which
 * looks up the class for a type and builds it by reflection. A missing or unreadable file gives an
 * empty map, so later lookups find nothing.
 */
package com.galvafen.sdk.utils;

import android.app.Activity;
import android.content.Context;

import com.galvafen.sdk.GalvaFenSDKParams;
import com.galvafen.sdk.ValneMexSDK;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * 读取 assets 中的 SDK 参数，并按类型创建渠道插件(1 用户, 2 支付, 3 版本)
 */
public class ComponentFactory {
    private static final String SDK_PARAMS_FILE = "galvafen_developer_config.properties";
    private static final String PLUGIN_FILE = "galvafen_plugin_config.properties";

    /**
     * Created lazily on the first getInstance call and shared by every caller after that.
     */
    private static ComponentFactory instance;
    private Map<String, Object> supportedComponents;

    public static ComponentFactory getInstance() {
        if (instance == null) {
            instance = new ComponentFactory();
        }
        return instance;
    }

    private Map<String, Object> readAsset(Context context, String name) {
        Map<String, Object> result = new HashMap<>();
        try {
            // The file is read as UTF-8 explicitly, because Properties.load on a raw InputStream
            // would use ISO-8859-1 and garble non-Latin values.
            Reader reader = new InputStreamReader(context.getAssets().open(name), "UTF-8");
            Properties properties = new Properties();
            properties.load(reader);
            reader.close();
            for (String key : properties.stringPropertyNames()) {
                result.put(key, properties.getProperty(key));
            }
        } catch (Exception e) {
            LogUtil.e("read " + name, e);
        }
        return result;
    }

    public GalvaFenSDKParams getSDKConfigData(Context context) {
        return new GalvaFenSDKParams(readAsset(context, SDK_PARAMS_FILE));
    }

    public void init(Context context) {
        supportedComponents = readAsset(context, PLUGIN_FILE);
    }

    /**
     * @return the plug-in made through its (Activity) constructor, null when none is named for
     * the type or it can't be made
     */
    public Object initComponent(int type) {
        // Keys in the file are the type number as text, so type 2 looks up the entry "2".
        Object name = supportedComponents.get(String.valueOf(type));
        if (name == null) {
            LogUtil.i("no component for type " + type);
            return null;
        }
        try {
            // The class needs a public constructor that takes an Activity. If getContext() returns
            // something else, or the class is missing, the exception is logged and null is
            // returned.
            return Class.forName(name.toString()).getConstructor(Activity.class)
                    .newInstance(ValneMexSDK.getInstance().getContext());
        } catch (Exception e) {
            LogUtil.e("initComponent " + name, e);
            return null;
        }
    }
}
