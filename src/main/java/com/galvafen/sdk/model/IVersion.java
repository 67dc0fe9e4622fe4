/*
 * Version plug-in: isSupportMethod reports support by name, and checkUpdate starts the check.
 */
package com.galvafen.sdk.model;

/**
 * 渠道版本更新插件
 */
public interface IVersion {
    boolean isSupportMethod(String methodName);

    void checkUpdate();
}
