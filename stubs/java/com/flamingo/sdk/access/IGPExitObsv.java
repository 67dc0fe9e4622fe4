// Stand-in for the GuoPan channel SDK (sign-in and billing), which is not served here:
// exit observer.
package com.flamingo.sdk.access;

public interface IGPExitObsv {
    void onExitFinish(GPExitResult result);
}
