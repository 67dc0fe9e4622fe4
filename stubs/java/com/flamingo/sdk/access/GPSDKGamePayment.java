// Stand-in for the GuoPan channel SDK (sign-in and billing), which is not served here:
// the payment that buy is given.
package com.flamingo.sdk.access;

import android.app.Activity;

public class GPSDKGamePayment {
    public String mItemName;
    public String mPaymentDes;
    public float mItemPrice;
    public float mItemOrigPrice;
    public Activity mCurrentActivity;
    public String mSerialNumber;
    public int mItemId;
    public String mReserved;
    public String mPlayerId;
    public String mPlayerNickName;
    public String mServerId;
    public String mServerName;
    public int mRate;
}
