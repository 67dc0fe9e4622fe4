// Stand-in for the GuoPan channel SDK (sign-in and billing), which is not served here:
// payment observer.
package com.flamingo.sdk.access;

public interface IGPPayObsv {
    void onPayFinish(GPPayResult result);
}
