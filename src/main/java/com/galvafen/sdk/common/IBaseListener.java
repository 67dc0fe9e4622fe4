package com.galvafen.sdk.common;

/**
 * 所有 SDK 事件监听接口的基类
 */
public interface IBaseListener {
}
