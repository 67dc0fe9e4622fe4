/*
 * Replaces the game's Application so that SDK setup runs at process start, then passes lifecycle
 * events on to extra application listeners. In attachBaseContext it installs MultiDex, loads SDK
 * config into ValneMexSDK, and builds the listener list from a manifest meta-data value. Each
 * listener is then sent the attach, configuration-change, create and terminate events, in the
 * order its class name appeared. Config is loaded before any listener is created, and the
 * Application is handed to ValneMexSDK only later, in onCreate.
 */
package com.galvafen.sdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.Log;

import com.galvafen.sdk.utils.LogUtil;
import com.galvafen.sdk.utils.SDKTools;

import java.util.ArrayList;
import java.util.List;

/******************************************************
 * 
 * 西柚应用程序类，AndroidManifest中注册该application替换所有game application
 *
 *******************************************************/
public class GalvaFenApplication extends Application {
    private static final String DEFAULT_PKG_NAME = "com.galvafen.sdk";
    /**
     * Meta-data key whose value lists listener classes separated by "#", e.g.
     * ".GameApp#com.other.Listener"; a leading "." is resolved by formatClass.
     */
    private static final String PROXY_NAME = "GALVAFEN_APPLICATION_PROXY_NAME";
    /**
     * Holds the listeners in creation order; initProxyApplication appends to this same list and
     * returns it, so the field is never null.
     */
    private List<IApplicationListener> mListeners = new ArrayList<>();

    /**
     * 首字母.校正
     * 
     * @return String
     */
    private String formatClass(String className) {
        String realClsName;
        if (className.startsWith(".")) {
            // For example, ".GameApp" becomes "com.galvafen.sdk.GameApp"; other names are used
            // unchanged.
            realClsName = DEFAULT_PKG_NAME + className;
        } else {
            realClsName = className;
        }
        return realClsName;
    }

    /**
     * 反射初始化proxy application，以支持多个
     * 
     * @return List<IApplicationListener>
     */
    private List<IApplicationListener> initProxyApplication() {
        String name = SDKTools.getMetaData(this, PROXY_NAME);

        // A missing or empty meta-data value leaves the list empty, so every lifecycle method then
        // only calls super.
        if (TextUtils.isEmpty(name)) {
            return mListeners;
        }

        try {
            // Classes load in order; a caught exception ends the loop, so listeners created before
            // the failing name stay registered and later names are skipped.
            String[] arr = name.split("#");
            for (String cls : arr) {
                Log.d("XiApplication", cls);
                Class<?> object = Class.forName(formatClass(cls));
                // newInstance needs an accessible no-argument constructor; otherwise the caught
                // exceptions below are logged.
                mListeners.add((IApplicationListener) object.newInstance());
            }
        } catch (ClassNotFoundException e) {
            LogUtil.e("initProxyApplication", e);
        } catch (InstantiationException e) {
            LogUtil.e("initProxyApplication", e);
        } catch (IllegalAccessException e) {
            LogUtil.e("initProxyApplication", e);
        }
        return mListeners;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed first so that config loading and the reflective Class.forName
        // calls can find classes held in secondary dex files.
        MultiDex.install(this);
        // Sets ValneMexSDK's static sdkParams before any listener runs, so listeners can already
        // read SDK params in onProxyAttachBaseContext.
        ValneMexSDK.getInstance().initAllConfigs(base);
        mListeners = initProxyApplication();
        if (mListeners != null && !mListeners.isEmpty()) {
            for (IApplicationListener listener : mListeners) {
                listener.onProxyAttachBaseContext(base);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mListeners != null && !mListeners.isEmpty()) {
            for (IApplicationListener listener : mListeners) {
                listener.onProxyConfigurationChanged(newConfig);
            }
        }

    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Until this runs, ValneMexSDK.getApplication returns null, including during listeners'
        // onProxyAttachBaseContext calls.
        ValneMexSDK.getInstance().setApplication(this);
        if (mListeners != null && !mListeners.isEmpty()) {
            for (IApplicationListener listener : mListeners) {
                listener.onProxyCreate();
            }
        }
        LogUtil.d("galvafen application call");
    }

    @Override
    public void onTerminate() {
        super.onTerminate();

        if (mListeners != null && !mListeners.isEmpty()) {
            for (IApplicationListener listener : mListeners) {
                listener.onProxyTerminate();
            }
        }
    }

}
