// Stand-in for the GuoPan channel SDK (sign-in and billing), which is not served here:
// init observer.
package com.flamingo.sdk.access;

public interface IGPSDKInitObsv {
    void onInitFinish(GPSDKInitResult result);
}
