/*
 * Pay adapter that reports every method name as supported and hands each pay request to the shared
 * GuoPanSDK instance; the activity argument is not used.
 */
package com.galvafen.sdk.p;

import android.app.Activity;

import com.galvafen.sdk.model.IPay;
import com.galvafen.sdk.model.PayParams;

/**
 * @hide
 */
public class GuoPanPay implements IPay {
    public GuoPanPay(Activity activity) {

    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return true;
    }

    @Override
    public void pay(PayParams params) {
        GuoPanSDK.getInstance().pay(params);
    }
}
