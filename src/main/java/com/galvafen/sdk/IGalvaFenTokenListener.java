package com.galvafen.sdk;

import com.galvafen.sdk.common.IBaseListener;

/**
 * 用户信息(token)获取后的监听
 */
public interface IGalvaFenTokenListener extends IBaseListener {
    /**
     * @param userJson the user's JSON text
     */
    void onTokenCallback(String userJson);
}
