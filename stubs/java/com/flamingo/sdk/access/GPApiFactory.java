// Stand-in for the GuoPan channel SDK (sign-in and billing), which is not served here:
// gives the one shared GPApi.
package com.flamingo.sdk.access;

public class GPApiFactory {
    private static final GPApi API = new GPApi();

    public static IGPApi getGPApi() {
        return API;
    }
}
