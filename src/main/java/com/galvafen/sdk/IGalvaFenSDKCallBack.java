/*
 * Reports each SDK operation's outcome to the game as a result code and message, plus extra fields
 * where needed: login identity and token, user status, or the server list as one string.
 */
package com.galvafen.sdk;

/**
 * 游戏侧回调，由 ValneMexSDK.init 传入
 */
public interface IGalvaFenSDKCallBack {
    void onInitResult(int code, String message);

    void onLoginResult(int code, String message, String userId, String token, boolean switchAccount);

    void onLogoutResult(int code, String message);

    void onPayResult(int code, String message);

    void onExitResult(int code);

    void onAntiAddictionResult(int code, String message, int userStatus);

    void onServerListResult(int code, String message, String servers);
}
