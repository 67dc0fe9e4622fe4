// Stand-in for the AppLog analytics SDK, which is not served here: the app's identity for init.
package com.ss.android.common;

public interface AppContext {
    int getAid();

    String getAppName();

    String getChannel();
}
