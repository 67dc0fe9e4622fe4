package com.galvafen.sdk;

import com.galvafen.sdk.common.IBaseListener;

/**
 * SDK 事件监听
 */
public interface IGalvaFenSDKListener extends IBaseListener {
}
