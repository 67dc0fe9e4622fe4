// Stand-in for the game's APK-download module, which is not served here: keeps the activity.
package com.fy.apkdownloader;

import android.app.Activity;

public class DownLoader {
    private static final DownLoader INSTANCE = new DownLoader();
    private Activity activity;

    public static DownLoader getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity) {
        this.activity = activity;
    }
}
