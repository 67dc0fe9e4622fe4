// Stand-in for the game's push-message module, which is not served here: keeps the activity.
package com.fy.game.pushmsg;

import android.app.Activity;

public class FyPush {
    private static final FyPush INSTANCE = new FyPush();
    private Activity activity;

    public static FyPush getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity) {
        this.activity = activity;
    }
}
