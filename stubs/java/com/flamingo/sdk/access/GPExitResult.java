// Stand-in for the GuoPan channel SDK (sign-in and billing), which is not served here:
// result of exit.
package com.flamingo.sdk.access;

public class GPExitResult {
    public int mResultCode;
}
