package com.galvafen.sdk.widget;

/**
 * description　H5页面回调.
 */

public interface OnH5RootViewListener {
    /**
     * @param what 操作类型
     * @param data 返回的数据
     */
    void onResult(String what, String data);
}
