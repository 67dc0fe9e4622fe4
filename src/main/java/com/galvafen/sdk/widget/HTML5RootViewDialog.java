/*
 * Shows a payment web page in a full-screen dialog and reports the payment outcome to a listener.
 * The nested Builder inflates the layout and hands its web view and back button to the dialog.
 * createDialog then binds the click and web view client handlers and starts loading the URL given
 * to setContentView. The client sends each navigation to the dialog's filterURLByJS. That method
 * turns custom pay callbacks into loading, confirmation or result actions, hands app schemes to
 * the system, and reloads the rest in place. The dialog swallows the back key, and its dismiss
 * detaches and destroys the web view.
 */
package com.galvafen.sdk.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import com.galvafen.sdk.utils.LogUtil;
import com.galvafen.sdk.utils.GalvaFenResourceUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class HTML5RootViewDialog extends Dialog {

    private static final String TAG = "HTML5RootViewDialog";

    private Activity            activity;
    private AlertDialog.Builder confirmDialog;
    private OnH5RootViewListener onH5RootViewListener;   //页面跳转状态结果回调
    /**
     * The dialog owns this view through dismiss, which detaches and destroys it, so a dismissed
     * dialog cannot be shown again with the same page.
     */
    private SafeWebView         webView;
    private ProgressDialog      progressDialog;
    private ImageButton         btnBack;                 //顶部导航栏回退按钮

    public HTML5RootViewDialog(@NonNull Context context, int themeResId) {
        // The superclass always receives a full-screen theme with no title bar.
        super(context, android.R.style.Theme_NoTitleBar_Fullscreen);//无标题全屏
    }

    /**
     * 刷新h5页面之后的业务处理回调
     *
     * @param what
     * @param where
     */
    private void doWhatWhere(String what, String where) {
        //显示和隐藏goBack按钮
        int key = -1;
        // Uses the same two-step mapping as the popup variant. Only where equal to WHERE_PAY is
        // acted on, and an unknown what leaves key at -1, which matches no case.
        switch (where) {
            case "WHERE_PAY":
                switch (what) {
                    case "WHAT_LOADING_SHOW":
                        key = 0;
                        break;
                    case "WHAT_LOADING_DISMISS":
                        key = 1;
                        break;
                    case "WHAT_PAY_CANCEL":
                        key = 2;
                        break;
                    case "WHAT_PAY_SUCCESS":
                        key = 3;
                        break;
                    case "WHAT_PAY_FAIL":
                        key = 4;
                        break;
                    case "WHAT_PAY_WAIT":
                        key = 5;
                        break;
                    case "WHAT_KEY_BACK":
                        key = 6;
                        break;
                    case "WHAT_ENABLE_BACK":
                        key = 7;
                        break;
                    case "WHAT_DISABLE_BACK":
                        key = 8;
                        break;
                }
                switch (key) {
                    case 0:
                        // The progress dialog exists only after show has run initProgressDialog.
                        progressDialog.show();
                        break;
                    case 1:
                        progressDialog.dismiss();
                        break;
                    case 2:
                        showConfirmDialog();
                        break;
                    case 4:
                        // Each result goes through h5ResultRouter, which notifies the listener and
                        // then closes and destroys the dialog's web view.
                        h5ResultRouter("WHAT_PAY_FAIL", "支付失败");
                        break;
                    case 3:
                        h5ResultRouter("WHAT_PAY_SUCCESS", "支付成功");
                        break;
                    case 5:
                        h5ResultRouter("WHAT_PAY_WAIT", "支付结果等待中");
                        break;
                    case 6:
                        showConfirmDialog();
                        break;
                    case 7:
                        btnBack.setVisibility(View.VISIBLE);
                        break;
                    case 8:
                        btnBack.setVisibility(View.GONE);
                        break;
                }
                break;

            default:
                Log.d(TAG, "Unknown page callback");
                break;
        }
    }

    /**
     * 过滤并且劫持网页的js路由
     *
     * @param url 刷新页面的url
     * @return 是否劫持
     */
    private boolean filterURLByJS(String url) {
        LogUtil.d("filterURLByJS#" + url);
        Uri uri = Uri.parse(url);
        boolean bConsume = true;
        String scheme = uri.getScheme();
        // A URL without a scheme becomes the empty string, so it reaches the default branch
        // instead of the string switch throwing on null.
        switch (scheme == null ? "" : scheme) {
            case "galvafen":
                String authority = uri.getAuthority();
                if ("pay".equals(authority)) {
                    Set<String> names = uri.getQueryParameterNames();
                    String what = "";
                    String where = "";
                    for (String queryName : names) {
                        if (queryName.equals("what")) what = uri.getQueryParameter(queryName);
                        if (queryName.equals("where")) where = uri.getQueryParameter(queryName);
                    }
                    doWhatWhere(what, where);//分解what和where
                }
                break;
            case "weixin":
            case "alipays":
                //授权启动app
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                activity.startActivity(intent);
                break;
            default:
                // Returning false tells the web view client to load the URL itself.
                bConsume = false;
                break;
        }
        return bConsume;
    }

    /**
     * h5参数页面的结果路由器
     *
     * @param what
     */
    private void h5ResultRouter(String what, String message) {
        // The listener must be set through Builder.setListener before a result arrives. Otherwise
        // this throws and the dialog is not dismissed.
        if (onH5RootViewListener != null) {
            onH5RootViewListener.onResult(what, message);
        } else {
            throw new NullPointerException("onH5RootViewListener is null , please setOnH5RootViewListener before show popup window");
        }
        dismiss();
    }

    /**
     * 初始化加载等待框
     */
    private void initProgressDialog() {
        if (progressDialog == null) {
            // Uses the activity that the Builder constructor passed in through setActivity.
            progressDialog = new ProgressDialog(activity);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setTitle("加载中请稍候...");
        }
    }


    /**
     * 显示提示对话框
     */
    private void showConfirmDialog() {
        // The builder is created once per dialog, and the same confirmation is reused for the back
        // button and for cancel or back requests from the page.
        if (confirmDialog == null) {
            confirmDialog = new AlertDialog.Builder(activity);
            confirmDialog.setTitle("提示");
            confirmDialog.setMessage("您的订单尚未支付，是否取消支付");
            confirmDialog.setCancelable(false);
            confirmDialog.setPositiveButton("取消支付", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    h5ResultRouter("WHAT_PAY_CANCEL", "取消支付");
                    dismiss();
                }
            });

            confirmDialog.setNegativeButton("继续支付", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }

        confirmDialog.show();
    }

    //-------------------------------- set method -----------------------

    void setActivity(Activity activity) {
        // These setters are called by the Builder while it wires the inflated layout into the
        // dialog.
        this.activity = activity;
    }

    void setJobWebListener(OnH5RootViewListener onH5RootViewListener) {
        this.onH5RootViewListener = onH5RootViewListener;
    }

    void setWebView(SafeWebView webView) {
        this.webView = webView;
    }

    void setBackView(ImageButton imgBack) {
        this.btnBack = imgBack;
    }
    //-------------------------------- set method -----------------------

    @Override
    public void show() {
        if (!isShowing()) {
            // The progress dialog is created before showing, so loading messages from the page can
            // show it.
            initProgressDialog();
            super.show();
            //禁止取消点击监听器
            setOnKeyListener(new OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                        return true;
                    } else
                        return false; //默认返回 false
                }
            });
        }
    }

    @Override
    public void dismiss() {
        try {
            if (webView != null) {
                // The web view is removed from its parent before destroy, so no destroyed view
                // stays in the layout.
                ViewGroup parent = (ViewGroup) webView.getParent();
                if (parent != null) {
                    parent.removeView(webView);
                }
                webView.destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs in finally, so the dialog still closes if the web view teardown throws.
            super.dismiss();
        }
    }

    //-------------------------------- life cycle method ----------------

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Log.d(TAG, "onBackPressed");
    }

    //-------------------------------- life cycle method --------------

    public static class Builder{

        private Activity            activity;
        private SafeWebView         fuckWebView;    //动态webview
        private ImageButton         btnBack;        //顶部导航栏回退按钮
        private View                h5ContentView;  //h5 root View
        private String              contentViewUrl; //h5动态页面网址
        private HTML5RootViewDialog h5RootView;
        private AlertDialog.Builder errorDialog;


        /**
         * Creates the dialog at once, inflates the layout by resource name, and passes the web
         * view and back button to the dialog before setting its content.
         */
        public Builder(Activity activity) {
            this.activity = activity;
            h5RootView = new HTML5RootViewDialog(this.activity, android.R.style.Theme_NoTitleBar_Fullscreen);
            h5RootView.setActivity(this.activity);
            LayoutInflater from = LayoutInflater.from(this.activity);
            h5ContentView = from.inflate(GalvaFenResourceUtil.getLayout(this.activity, "xy_h5_root_view"), null, false);
            btnBack = h5ContentView.findViewById(GalvaFenResourceUtil.getId(this.activity, "xy_ic_nav_back"));
            fuckWebView = h5ContentView.findViewById(GalvaFenResourceUtil.getId(this.activity, "xy_h5_web_view"));
            h5RootView.setWebView(fuckWebView);
            h5RootView.setBackView(btnBack);
            h5RootView.setContentView(h5ContentView);
        }

        /**
         * Binds the handlers and starts loading. setContentView must therefore be called before
         * this, while setListener only needs to come before the first result.
         */
        public HTML5RootViewDialog createDialog() {
            setViewParamsBindEvents();
            return h5RootView;
        }

        /**
         * 底部的事件绑定给各小组件
         */
        private void setViewParamsBindEvents() {
            btnBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    h5RootView.showConfirmDialog();//显示点击提示框
                }
            });

            // Loads the URL stored by setContentView.
            fuckWebView.loadUrl(contentViewUrl);

            WebSettings webSettings = fuckWebView.getSettings();
            webSettings.setJavaScriptEnabled(true);                         //支持js
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);     //js打开新的窗口
            fuckWebView.setFocusable(true);
            fuckWebView.setFocusableInTouchMode(true);

            fuckWebView.autoSettingWebViewDefaultByWideViewPort(activity,false);
            fuckWebView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);

                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    super.onReceivedError(view, errorCode, description, failingUrl);
                    LogUtil.d(failingUrl);
                    // Failures of the custom pay callback URL are ignored, because filterURLByJS
                    // consumes those navigations. Only real page failures show the error dialog.
                    if(!failingUrl.contains("galvafen://pay")){
                        view.removeAllViews();
                        showErrorDialog(failingUrl);
                    }

                }

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    try {
                        Log.d("onReceivedSslError", "onReceivedSslError#" + view.getUrl());
                        // the default implementation cancels the load
                        super.onReceivedSslError(view, handler, error);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    try {
                        // Uses the dialog's private filterURLByJS, which the nested class can
                        // reach. Navigations that it does not consume are reloaded here.
                        if(!h5RootView.filterURLByJS(url)){//过滤不符合要求的url,返回false,交给系统的webview加载
                                    // URLs containing this host string are loaded with an extra
                                    // Referer header, and all others load without extra headers.
                                    if(url.contains("wx.tenpay.com")){
                                        Map<String, String> extraHeaders = new HashMap<String, String>();
                                        extraHeaders.put("Referer", "http://api.example");
                                        view.loadUrl(url, extraHeaders);
                                    }else{
                                        view.loadUrl(url);
                                    }
                        }
                    } catch (ActivityNotFoundException e) {//未安装支付app
                        // Reached when no installed app handles a payment scheme. It ends the
                        // dialog with a failure result.
                        e.printStackTrace();
                        h5RootView.h5ResultRouter("WHAT_PAY_FAIL", "支付失败");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Always true, so the client handles every navigation itself instead of the
                    // web view's default handling.
                    return true;
                }
            });
        }

        /**
         * 显示出错的对话框
         *
         * @param failingUrl 失败的url
         */
        private void showErrorDialog(final String failingUrl) {
            // Created once per Builder. The cancel button reports a cancellation and closes the
            // dialog.
            if (errorDialog == null) {
                errorDialog = new AlertDialog.Builder(activity);
                errorDialog.setTitle("错误提示");
                errorDialog.setMessage("打开支付失败");
                errorDialog.setCancelable(false);
                errorDialog.setPositiveButton("取消支付", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        h5RootView.h5ResultRouter("WHAT_PAY_CANCEL", "支付取消");
                        h5RootView.dismiss();
                    }
                });
            }
            // Bound again on every call so that the refresh button reloads the URL that failed
            // most recently.
            errorDialog.setNegativeButton("刷新页面", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    fuckWebView.loadUrl(failingUrl);
                }
            });
            errorDialog.show();
        }

        /**
         * Takes the page URL, not a view, and returns this so calls can be chained before
         * createDialog.
         */
        public Builder setContentView(String contentViewUrl) {
            this.contentViewUrl = contentViewUrl;
            return this;
        }

        /**
         * Forwards the listener to the dialog, which needs it before any result is reported.
         */
        public void setListener(OnH5RootViewListener listener) {
            h5RootView.setJobWebListener(listener);
        }
    }
}
