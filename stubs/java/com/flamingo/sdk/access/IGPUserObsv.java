// Stand-in for the GuoPan channel SDK (sign-in and billing), which is not served here:
// login observer.
package com.flamingo.sdk.access;

public interface IGPUserObsv {
    void onFinish(GPUserResult result);
}
