package com.galvafen.sdk.widget;

/**
 * WHAT 进入不同的页面需要执行的操作
 * description 仅做功能规范.
 */

public final class JavaScript {

    /**
     * 用于支付宝和微信支付进入不同的页面跳转
     */
    public final static String SCHEME = "galvafen";

    /**
     * 支付宝支付时进入到支付宝界面
     */
    public final static String SCHEME_ALIPAY = "alipays";

    /**
     * 微信支付时进入到微信界面
     */
    public final static String SCHEME_WECHAT = "weixin";

    /**
     * 支付页固定authority
     */
    public final static String AUTHORITY = "pay";

    /**
     * JS脚本
     */
    public final class Ext {
    }

    /**
     * WHERE，进入该处时，分辨是否需要处理响应的动作。
     */
    public final class Where {
        /**
         * 进入该处后无需动作
         */
        public final static String WHERE_OTHERS = "WHERE_OTHERS";
        /**
         * 进入该处后需要验证
         */
        public final static String WHERE_PAY = "WHERE_PAY";

    }

    /**
     * WHAT，出入不同的页面需要执行不同的操作
     */
    public final class What {
        /**
         * Each value is its own constant name, so the string in the what argument of
         * OnH5RootViewListener.onResult must match it exactly. H5PayEntry.onResult switches on these
         * strings, so changing a value changes the string the page has to send.
         */
        public final static String WHAT_ENABLE_BACK = "WHAT_ENABLE_BACK";
        public final static String WHAT_DISABLE_BACK = "WHAT_DISABLE_BACK";
        public final static String WHAT_LOADING_SHOW = "WHAT_LOADING_SHOW";
        public final static String WHAT_LOADING_DISMISS = "WHAT_LOADING_DISMISS";
        public final static String WHAT_PAY_FAIL = "WHAT_PAY_FAIL";
        public final static String WHAT_PAY_SUCCESS = "WHAT_PAY_SUCCESS";
        public final static String WHAT_PAY_CANCEL = "WHAT_PAY_CANCEL";
        public final static String WHAT_PAY_WAIT = "WHAT_PAY_WAIT";
        public final static String WHAT_KEY_BACK = "WHAT_KEY_BACK";

    }
}
