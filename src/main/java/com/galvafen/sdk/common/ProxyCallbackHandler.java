/*
 * Turns the numeric result codes passed to handleMessage into calls on a single registered
 * IGalvaFenSDKCallBack, grouped into init, login, payment, logout, exit and anti-addiction
 * results. The handler is a singleton, and setTargetCallBack must be called before any message
 * arrives. Login results are built on a new background thread, which exchanges the response for an
 * access token. That result also tells the callback whether this login follows an earlier one
 * since the last logout.
 */
package com.galvafen.sdk.common;

import com.galvafen.sdk.IGalvaFenSDKCallBack;
import com.galvafen.sdk.ValneMexSDK;
import com.galvafen.sdk.model.GalvaFenUser;
import com.galvafen.sdk.model.bean.AccessToken;
import com.galvafen.sdk.utils.Base64;
import com.galvafen.sdk.utils.LogUtil;
import com.galvafen.sdk.widget.HTML5RootView;

public class ProxyCallbackHandler {

    private static ProxyCallbackHandler instance = null;
    private IGalvaFenSDKCallBack targetCallBack;
    private boolean bSwitchAccount = false;

    private ProxyCallbackHandler() {
    }

    private void callbackLogin(final int respCode, final String respMsg) {
        // The first login after start or logout reports false. Every later one reports true until
        // 1000016 clears the flag. It is read and set here, on the caller's thread, like that reset.
        final boolean switchAccount = bSwitchAccount;
        // 处理切换账号登录标记
        bSwitchAccount = true;
        // The token lookup runs on this new thread, so onLoginResult is invoked off the caller's
        // thread. Only showFloatMenu is posted back to the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                int resultCode = 0;
                String resultMsg;
                String openId = "";
                String accessToken = "";
                // 登录成功
                if (respCode == 100003) {
                    resultCode = 1;
                    resultMsg = "Login success";
                    // respMsg is Base64-encoded from its default-charset bytes and handed to
                    // getToken. A null token turns the success into a failure with resultCode 0.
                    String baseData = Base64.encode(respMsg.getBytes());// Base64
                    // 编码
                    AccessToken accessTokenObj = GalvaFenUser.getInstance()
                            .getToken(baseData);
                    if (accessTokenObj == null) {
                        LogUtil.e("Serious error occurred !! Can not get AccessToken , please check! ");
                        resultCode = 0;
                        resultMsg = "Get accessToken error!";
                    } else {
                        openId = accessTokenObj.getOpenid();
                        accessToken = accessTokenObj.getToken();
                        ValneMexSDK.getInstance().getContext().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ValneMexSDK.getInstance().showFloatMenu();
                            }
                        });
                    }
                } else {
                    // Codes 100004 and 100005 land here and report 0, with the raw message
                    // appended.
                    resultMsg = "Login fail or cancel!->" + respMsg;
                }
                targetCallBack.onLoginResult(resultCode, resultMsg, openId, accessToken, switchAccount);
            }
        }).start();
    }

    public static synchronized ProxyCallbackHandler getInstance() {
        if (instance == null) {
            synchronized (Object.class) {
                if (instance == null) {
                    instance = new ProxyCallbackHandler();
                }
            }
        }
        return instance;
    }

    /**
     * 处理来自各框架的回调
     *
     * @param respCode -回调码
     * @param respMsg  -回调消息
     */
    public void handleMessage(int respCode, String respMsg) {
        // Every branch below calls the callback, so a missing one fails here before any SDK side
        // effects such as onStart run.
        if (targetCallBack == null) {
            throw new NullPointerException("The callback is null ,please invoke setTargetCallBack");
        }

        // Codes that match none of these branches are dropped without any callback.
        if (respCode == 100001 || respCode == 100002) { // 初始化
            // Both init codes run onStart and onResume before reporting; 100001 maps to 1 and
            // 100002 to 0.
            ValneMexSDK.getInstance().onStart();
            ValneMexSDK.getInstance().onResume();
            targetCallBack.onInitResult(respCode == 100001 ? 1 : 0, respMsg);
        } else if (respCode == 100004 || respCode == 100003 || respCode == 100005) { // 登录
            callbackLogin(respCode, respMsg);
        } else if (respCode == 100009
                || respCode == 1000012 || respCode == 1000010 || respCode == 1000011) { // 支付
            targetCallBack.onPayResult(respCode, respMsg);
        } else if (respCode == 1000016) { // 注销
            HTML5RootView.newH5RootViewInstance().closeWindow();

            // 设置切换账号标记
            bSwitchAccount = false;
            targetCallBack.onLogoutResult(1, respMsg);

        } else if (respCode == -1) { // 退出
            targetCallBack.onExitResult(1);
        } else if (respCode == 1000014
                || respCode == 1000015) { // 防沉迷查询
            String sMsg = "";
            int sCode = 1000019;
            int status = 0;
            switch (respCode) {
                case 1000014:
                    status = 1;
                    sMsg = "Query anti addiction success!";
                    // respMsg must be a decimal integer here. Otherwise Integer.valueOf throws
                    // NumberFormatException out of handleMessage and no result is reported.
                    sCode = Integer.valueOf(respMsg);
                    break;
                default:
                    // Code 1000015 reports status 0 with the preset code 1000019.
                    sMsg = "Query anti addiction fail!";
                    break;
            }
            targetCallBack.onAntiAddictionResult(status, sMsg, sCode);
        }
    }

    public ProxyCallbackHandler setTargetCallBack(IGalvaFenSDKCallBack callback) {
        // Only the first callback is kept, and later calls are ignored even if they pass a
        // different callback. The static instance is returned, which is this object because the
        // constructor is private and only getInstance creates one.
        if (targetCallBack == null) {
            targetCallBack = callback;
        }
        return instance;
    }
}
