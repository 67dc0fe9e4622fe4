package com.galvafen.sdk;

import com.galvafen.sdk.common.IBaseListener;

/**
 * 用户事件监听
 */
public interface IGalvaFenUserListener extends IBaseListener {
}
