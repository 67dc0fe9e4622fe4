/*
 * Gives IUser a do-nothing base, so a plug-in can extend it and override only what it offers.
 */
package com.galvafen.sdk.model;

/**
 * IUser 的空实现：什么都不做，也不支持任何方法
 */
public class GalvaFenUserAdapter implements IUser {
    @Override
    public void exit() {
    }

    @Override
    public void hideFloatMenu() {
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        // Returns false for every name, so a subclass that overrides a method must also override
        // this to report that method.
        return false;
    }

    @Override
    public void login() {
    }

    @Override
    public void logout() {
    }

    @Override
    public void queryAntiAddiction() {
    }

    @Override
    public void realNameRegister() {
    }

    @Override
    public void showAccountCenter() {
    }

    @Override
    public void showFloatMenu() {
    }

    @Override
    public void submitExtraData(UserExtraData extraData) {
    }

    @Override
    public void switchLogin() {
    }
}
