// Stand-in for the GuoPan channel SDK (sign-in and billing), which is not served here:
// signs players in locally and answers every purchase unpaid unless a test calls setPaid(true).
package com.flamingo.sdk.access;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.UUID;

public class GPApi implements IGPApi {
    private IGPSDKInnerEventObserver innerObserver;
    private int accounts = 10000;
    private String uin;
    private String token;
    private boolean loggedIn;
    private boolean paid;
    private GPSDKGamePayment lastPayment;
    private GPSDKPlayerInfo lastPlayerInfo;

    /** For tests only: whether buy answers paid (code 0) or unpaid (code 1). */
    public synchronized void setPaid(boolean paid) {
        this.paid = paid;
    }

    public synchronized GPSDKGamePayment getLastPayment() {
        return lastPayment;
    }

    public synchronized GPSDKPlayerInfo getLastPlayerInfo() {
        return lastPlayerInfo;
    }

    @Override
    public void onCreate(Activity activity) {
    }

    @Override
    public synchronized void setSDKInnerEventObserver(IGPSDKInnerEventObserver observer) {
        innerObserver = observer;
    }

    @Override
    public void initSdk(Context context, String appId, String appKey, IGPSDKInitObsv observer) {
        GPSDKInitResult result = new GPSDKInitResult();
        result.mInitErrCode = TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey) ? 2 : 0;
        observer.onInitFinish(result);
    }

    @Override
    public void login(Context context, IGPUserObsv observer) {
        signIn(false, observer);
    }

    @Override
    public void reLogin(Context context, IGPUserObsv observer) {
        signIn(true, observer);
    }

    // login keeps the last account, reLogin switches to the next uin; each gets a fresh token.
    private void signIn(boolean switchAccount, IGPUserObsv observer) {
        synchronized (this) {
            if (switchAccount || uin == null) {
                uin = String.valueOf(++accounts);
            }
            token = UUID.randomUUID().toString().replace("-", "");
            loggedIn = true;
        }
        observer.onFinish(new GPUserResult());
    }

    @Override
    public synchronized void logout() {
        loggedIn = false;
        token = null;
    }

    @Override
    public synchronized boolean isLogin() {
        return loggedIn;
    }

    @Override
    public synchronized String getLoginUin() {
        return loggedIn ? uin : null;
    }

    @Override
    public synchronized String getLoginToken() {
        return loggedIn ? token : null;
    }

    @Override
    public void buy(GPSDKGamePayment payment, IGPPayObsv observer) {
        GPPayResult result = new GPPayResult();
        synchronized (this) {
            lastPayment = payment;
            result.mErrCode = paid ? 0 : 1;
        }
        observer.onPayFinish(result);
    }

    @Override
    public void exit(IGPExitObsv observer) {
        GPExitResult result = new GPExitResult();
        result.mResultCode = 1;
        observer.onExitFinish(result);
    }

    @Override
    public void uploadPlayerInfo(GPSDKPlayerInfo info, IGPUploadPlayerInfoObsv observer) {
        synchronized (this) {
            lastPlayerInfo = info;
        }
        observer.onUploadFinish(new GPUploadPlayerInfoResult());
    }

    @Override
    public void onNewIntent(Activity activity) {
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onStart(Activity activity) {
    }

    @Override
    public void onStop(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onRestart(Activity activity) {
    }
}
