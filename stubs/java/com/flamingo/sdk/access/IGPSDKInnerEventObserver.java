// Stand-in for the GuoPan channel SDK (sign-in and billing), which is not served here:
// observer of sign-outs and account switches made inside the SDK.
package com.flamingo.sdk.access;

public interface IGPSDKInnerEventObserver {
    void onSdkLogout();

    void onSdkSwitchAccount();
}
