// Stand-in for the GuoPan channel SDK (sign-in and billing), which is not served here:
// result of login and reLogin.
package com.flamingo.sdk.access;

public class GPUserResult {
    public int mErrCode;
}
