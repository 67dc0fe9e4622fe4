// Stand-in for the AppLog analytics SDK, which is not served here: keeps the sender settings;
// nothing is sent.
package com.ss.android.common.util;

public class EventsSender {
    private static final EventsSender INSTANCE = new EventsSender();
    private String host;
    private boolean enabled;

    public static EventsSender inst() {
        return INSTANCE;
    }

    public synchronized void setHost(String host) {
        this.host = host;
    }

    public synchronized void setSenderEnable(boolean enabled) {
        this.enabled = enabled;
    }
}
