/*
 * Mirrors Application's attachBaseContext, onConfigurationChanged, onCreate and onTerminate, so a
 * proxy class receives each step of the application lifecycle.
 */
package com.galvafen.sdk;

import android.content.Context;
import android.content.res.Configuration;

/**
 * 代理 Application，类名写在 manifest 的 meta-data GALVAFEN_APPLICATION_PROXY_NAME 中
 */
public interface IApplicationListener {
    void onProxyAttachBaseContext(Context base);

    void onProxyConfigurationChanged(Configuration config);

    void onProxyCreate();

    void onProxyTerminate();
}
