/*
 * Payment-page WebView whose constructors pass straight to WebView; its one extra method turns
 * wide-viewport layout and overview zoom on or off together.
 */
package com.galvafen.sdk.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * 支付页使用的 WebView，由布局 xy_h5_root_view 创建
 */
public class SafeWebView extends WebView {

    public SafeWebView(Context context) {
        super(context);
    }

    public SafeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SafeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 按页面的宽度自适应(wideViewPort)与否设置缩放
     */
    public void autoSettingWebViewDefaultByWideViewPort(Activity activity, boolean wideViewPort) {
        WebSettings settings = getSettings();
        // Both settings take the same flag: true lays the page out at its own viewport width and
        // zooms out to fit, and false lays it out at the view's width.
        settings.setUseWideViewPort(wideViewPort);
        settings.setLoadWithOverviewMode(wideViewPort);
    }
}
