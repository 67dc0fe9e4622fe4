// Stand-in for the GuoPan channel SDK (sign-in and billing), which is not served here:
// result of initSdk.
package com.flamingo.sdk.access;

public class GPSDKInitResult {
    public int mInitErrCode;
}
