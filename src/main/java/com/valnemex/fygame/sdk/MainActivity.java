/*
 * Hosts the Unity player as the game activity and exposes int-returning entry points. These queue
 * commands on MainThread, a Handler bound to the main looper, so SDK work runs on the UI thread in
 * call order. Lifecycle callbacks always go to the Unity player, but go to ValneMexSDK only once
 * inited is true; inited and logined are changed only through their setters. onCreate must build
 * mainThread before initSdk, because every send goes through it.
 */
package com.valnemex.fygame.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import com.fy.apkdownloader.DownLoader;
import com.fy.game.pushmsg.FyPush;
import com.fy.myapplog.MyAppLog;
import com.tencent.bugly.crashreport.CrashReport;
import com.unity3d.player.UnityPlayer;
import com.galvafen.sdk.ValneMexSDK;
import com.galvafen.sdk.model.GalvaFenUser;

public class MainActivity extends Activity {
    protected UnityPlayer mUnityPlayer;

    /**
     * Log tag also used by MainThread.
     */
    public static String TAG = "Xiyousdk";

    /**
     * Created in onCreate; the command methods dereference it, so they must not be called before
     * onCreate.
     */
    private MainThread mainThread = null;
    /**
     * Until setInited(true), SDK lifecycle forwarding is skipped so the SDK is never called before
     * init.
     */
    private boolean inited = false;
    private boolean logined = false;

    public int checkUpdate() {
        return 0;
    }

    /**
     * Returns send's 0 once the message is queued; the report itself runs later on the main
     * looper.
     */
    public int dataReport(String info) {
        return mainThread.send(MainThreadCmdType.REPORT, info);
    }

    /**
     * Runs directly on the caller's thread, not through the message queue.
     */
    public int destoryGame() {
        return mainThread.destoryGame();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // ACTION_MULTIPLE events go straight to Unity; all others take normal dispatch, which
        // reaches onKeyDown and onKeyUp below.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return mUnityPlayer.injectEvent(event);
        return super.dispatchKeyEvent(event);
    }

    public int doLogin() {
        return mainThread.send(MainThreadCmdType.DOLOGIN);
    }

    public int doLogout() {
        return mainThread.send(MainThreadCmdType.DOLOGOUT);
    }

    public int doPay(String param) {
        return mainThread.send(MainThreadCmdType.DOPAY, param);
    }

    public int exit() {
        return mainThread.send(MainThreadCmdType.EXIT);
    }

    public int getCurrChannel() {
        Log.i(TAG, "getCurrChannel");
        return ValneMexSDK.getInstance().getCurrChannel();
    }

    public int getCurrFlag() {
        Log.i(TAG, "getCurrFlag");
        return ValneMexSDK.getInstance().getCurrFlag();
    }

    public String getVersion() {
        return "1.7.4";
    }

    public boolean hasSwitchLogin() {
        Log.i(TAG, "hasSwitchLogin");
        return GalvaFenUser.getInstance().hasSwitchLogin();
    }

    public int hideFloatMenu() {
        return 0;
    }

    /**
     * param is ignored and INITSDK is sent with the default "{}"; MainThread.initSdk filters out
     * repeated inits.
     */
    public int initSdk(String param) {
        return mainThread.send(MainThreadCmdType.INITSDK);
    }

    public boolean isInited() {
        return inited;
    }

    public boolean isLogined() {
        return logined;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (inited) {
            ValneMexSDK.getInstance().onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.i(TAG, "onCreate");

        // Window features must be requested before content is added, so this comes ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        getWindow().setFormat(PixelFormat.RGBX_8888);

        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);

        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();

        //推送服务
        FyPush.getInstance().init(this);
        //APK下载
        DownLoader.getInstance().init(this);

        // Bound to the main looper so queued commands run on the UI thread; it must exist before
        // initSdk on the next call.
        mainThread = new MainThread(this, getMainLooper());

        initSdk("{}");

        //玩家行为记录
        MyAppLog.getInstance().init(this);
    }

    @Override
    protected void onDestroy() {
        // Unity is shut down before the activity's own teardown; the SDK is notified only if it
        // was initialised.
        mUnityPlayer.quit();
        super.onDestroy();

        if (inited) {
            ValneMexSDK.getInstance().onDestroy();
        }
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Makes later getIntent calls return this newest intent.
        setIntent(intent);

        // Unlike the other lifecycle calls, this one is forwarded even when not inited.
        ValneMexSDK.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();

        mUnityPlayer.pause();

        if (inited) {
            ValneMexSDK.getInstance().onPause();
        }

        //玩家行为记录
        MyAppLog.getInstance().onPause(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        if (inited) {
            ValneMexSDK.getInstance().onRestart();
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();

        mUnityPlayer.resume();

        if (inited) {
            ValneMexSDK.getInstance().onResume();
        }

        //玩家行为记录
        MyAppLog.getInstance().onResume(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();

        if (inited) {
            ValneMexSDK.getInstance().onStart();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        if (inited) {
            ValneMexSDK.getInstance().onStop();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    public int requestServers() {
        return mainThread.send(MainThreadCmdType.REQUESTSERVERS);
    }

    public void setInited(boolean inited) {
        this.inited = inited;
    }

    public void setLogined(boolean logined) {
        this.logined = logined;
    }

    public int showAccountCenter() {
        return mainThread.send(MainThreadCmdType.SHOWACCOUNTCENTER);
    }

    public int showFloatMenu() {
        return 0;
    }

    /**
     * Handled synchronously by SdkCallBack rather than queued.
     */
    public int startGame() {
        return mainThread.startGame();
    }
}
