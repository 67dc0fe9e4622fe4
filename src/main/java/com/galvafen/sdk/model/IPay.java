/*
 * Channel payment plug-in: callers ask about support by method name, then pay with PayParams.
 */
package com.galvafen.sdk.model;

/**
 * 渠道支付插件
 */
public interface IPay {
    boolean isSupportMethod(String methodName);

    void pay(PayParams params);
}
