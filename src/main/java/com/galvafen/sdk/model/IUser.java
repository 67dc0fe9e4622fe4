/*
 * The operations of a channel user plug-in, from login and logout to the float menu and
 * anti-addiction queries; isSupportMethod tells callers which ones it implements.
 */
package com.galvafen.sdk.model;

/**
 * 渠道用户插件
 */
public interface IUser {
    void exit();

    void hideFloatMenu();

    boolean isSupportMethod(String methodName);

    void login();

    void logout();

    void queryAntiAddiction();

    void realNameRegister();

    void showAccountCenter();

    void showFloatMenu();

    void submitExtraData(UserExtraData extraData);

    void switchLogin();
}
