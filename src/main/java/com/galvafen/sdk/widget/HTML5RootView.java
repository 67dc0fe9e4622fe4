/*
 * Shows a payment web page in a full-screen popup attached to an activity, and turns the page's
 * navigations into results for a listener. Callers share one static instance. They call
 * setActivity, setJobWebUrl and setJobWebListener, then prepare, then showRootView. prepare
 * measures the screen, inflates a fresh layout with its web view, starts loading the URL and
 * builds the loading dialog. The web view client sends every navigation through filterURLByJS.
 * That method handles custom pay callbacks through doWhatWhere, hands app schemes to the system,
 * and reloads everything else in the web view. The overridden dismiss only closes after a result
 * or close path has cleared bPressBackCode.
 */
package com.galvafen.sdk.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.PopupWindow;

import com.galvafen.sdk.utils.LogUtil;
import com.galvafen.sdk.utils.GalvaFenResourceUtil;

import java.util.Set;

public class HTML5RootView extends PopupWindow {

    private static final String TAG = "HTML5RootView";

    private ImageButton   btnBack         ;     //顶部导航栏回退按钮

    private SafeWebView fuckWebView;    //动态webview


    private String              h5WebViewBaseUrl            ;     //h5动态页面网址
    private ProgressDialog      progressDialog              ;
    private AlertDialog.Builder confirmDialog               ;
    private AlertDialog.Builder errorDialog               ;

    private int     mRootViewWidth                          ;       //弹框宽
    private int     mRootViewHeight                         ;       //弹框高

    private View h5ContentView ; //h5 root View

    private Activity            activity                    ;   //弹框依附的Activity

    private OnH5RootViewListener onH5RootViewListener       ;   //页面跳转状态结果回调

    /**
     * While true, the overridden dismiss does nothing, so closes that do not come from a result or
     * closeWindow are ignored. Every path that is meant to close the popup clears it first.
     */
    private boolean bPressBackCode = true;                      //是否是遭遇了手机硬件返回按钮

    /**
     * The single shared instance that every caller receives. Its fields therefore carry over from
     * one show to the next, and setActivity has to drop dialogs that were built for an earlier
     * activity.
     */
    private static HTML5RootView h5RootView = new HTML5RootView();

    private HTML5RootView(){
    }

    public static HTML5RootView newH5RootViewInstance(){
        return h5RootView;
    }

    /**
     * 生成h5参数页面
     */
    private void createH5PayRootView(){
        // Uses the size stored by initDevicesInfo, so prepare must run that step first.
        setWidth(mRootViewWidth);
        setHeight(mRootViewHeight);
        // Inflates a new layout and web view on every prepare. The previous web view was destroyed
        // by the last real dismiss.
        initGraphical();
        setContentView(h5ContentView);
        setAnimationStyle(android.R.style.Animation_Dialog);
        setOutsideTouchable(false);
        // Making the popup focusable lets it receive the back key. The closing that follows is
        // then blocked by bPressBackCode.
        setFocusable(true);
        // Resets the flag for the new page, so a system-triggered dismiss is swallowed until a
        // result path clears it again.
        bPressBackCode = true;
    }

    /**
     * 刷新h5页面之后的业务处理回调
     * @param what
     * @param where
     */
    private void doWhatWhere(String what,String where){
        //显示和隐藏goBack按钮
        int key = -1 ;
        // Maps the string pair to a number in two steps. Only where equal to WHERE_PAY is acted
        // on. An unknown what leaves key at -1, which matches no case, so nothing happens.
        switch (where){
            case "WHERE_PAY":
                switch (what){
                    case "WHAT_LOADING_SHOW":    key = 0;  break;
                    case "WHAT_LOADING_DISMISS": key = 1;  break;
                    case "WHAT_PAY_CANCEL":      key = 2;  break;
                    case "WHAT_PAY_SUCCESS":     key = 3;  break;
                    case "WHAT_PAY_FAIL":        key = 4;  break;
                    case "WHAT_PAY_WAIT":        key = 5;  break;
                    case "WHAT_KEY_BACK":        key = 6;  break;
                    case "WHAT_ENABLE_BACK":     key = 7;  break;
                    case "WHAT_DISABLE_BACK":    key = 8;  break;
                }
                switch (key){
                    // Needs the progress dialog that prepare creates through initProgressDialog.
                    case 0: progressDialog.show();      break;
                    case 1: progressDialog.dismiss();   break;
                    // Both a cancel request from the page and a back-key request only open the
                    // confirmation dialog. The page is not closed directly.
                    case 2: showConfirmDialog();        break;
                    // The three result cases report to the listener and close the popup through
                    // h5ResultRouter.
                    case 4: h5ResultRouter("WHAT_PAY_FAIL", "支付失败");                      break;
                    case 3: h5ResultRouter("WHAT_PAY_SUCCESS", "支付成功");                   break;
                    case 5: h5ResultRouter("WHAT_PAY_WAIT", "支付结果等待中");                break;
                    case 6: showConfirmDialog();        break;
                    case 7: btnBack.setVisibility(View.VISIBLE);    break;
                    case 8: btnBack.setVisibility(View.GONE);       break;
                }
                break;

            default:Log.d(TAG, "Unknown page callback");
                break;
        }
    }

    /**
     * 过滤并且劫持网页的js路由
     * @param url 刷新页面的url
     * @return 是否劫持
     */
    private boolean filterURLByJS(String url){
        LogUtil.d("filterURLByJS#"+url);
        Uri uri = Uri.parse(url) ;
        boolean bConsume = true ;
        String  scheme = uri.getScheme();
        // A URL without a scheme is mapped to the empty string, so it reaches the default branch
        // instead of the string switch throwing on null.
        switch (scheme == null ? "" : scheme){
            case "galvafen":
                String authority = uri.getAuthority();
                if("pay".equals(authority)){
                    Set<String> names =  uri.getQueryParameterNames();
                    String what = "" ; String where = "";
                    // Only the what and where parameters are read, and any others are ignored. A
                    // missing parameter stays empty, which doWhatWhere treats as unknown.
                    for(String queryName:names){
                        if(queryName.equals("what"))what = uri.getQueryParameter(queryName);
                        if(queryName.equals("where"))where = uri.getQueryParameter(queryName);
                    }
                    doWhatWhere(what,where);//分解what和where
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
            // Returning false tells shouldOverrideUrlLoading to load the URL in the web view
            // itself.
            default:    bConsume = false;
                break;
        }
        return bConsume;
    }

    /**
     * h5参数页面的结果路由器
     * @param what
     */
    private void h5ResultRouter(String what,String message){
        // The listener must be set before any result arrives. Without it this throws before
        // dismiss is reached, so the popup stays open.
        if(onH5RootViewListener!=null){
            onH5RootViewListener.onResult(what, message);
        }else{
            throw new NullPointerException("onH5RootViewListener is null , please setOnH5RootViewListener before show popup window");
        }
        // Clears the guard so that the overridden dismiss really closes and destroys the web view.
        bPressBackCode = false;
        dismiss();
    }

    /**
     * 初始化设备相关信息，适配设备
     */
    private void initDevicesInfo(){
        // Takes the full display size in pixels, for example 1080 by 1920. The popup is sized to
        // it and showRootView also uses it.
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        mRootViewWidth = metrics.widthPixels;
        mRootViewHeight = metrics.heightPixels;
    }

    /**
     * 渲染图形
     */
    private void initGraphical() {
        LayoutInflater from = LayoutInflater.from(activity);
        // The layout and view ids are looked up by resource name through GalvaFenResourceUtil.
        h5ContentView = from.inflate(GalvaFenResourceUtil.getLayout(activity, "xy_h5_root_view"), null, false);
        btnBack = h5ContentView.findViewById(GalvaFenResourceUtil.getId(activity, "xy_ic_nav_back"));
        fuckWebView = h5ContentView.findViewById(GalvaFenResourceUtil.getId(activity, "xy_h5_web_view"));
        setViewParamsBindEvents();
    }

    /**
     * 初始化加载等待框
     */
    private void initProgressDialog(){
        if(progressDialog == null){
            progressDialog = new ProgressDialog(activity);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setTitle("加载中请稍候...");
        }
    }

    /**
     * 底部的事件绑定给各小组件
     */
    private void setViewParamsBindEvents(){
        // The back button never closes the popup directly. It only asks for confirmation.
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showConfirmDialog();//显示点击提示框
            }
        });

        // Loads the URL stored by setJobWebUrl, so that setter must be called before prepare.
        fuckWebView.loadUrl(h5WebViewBaseUrl);

        WebSettings webSettings = fuckWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);                         //支持js
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);     //js打开新的窗口
        fuckWebView.setFocusable(true);
        fuckWebView.setFocusableInTouchMode(true);

        fuckWebView.autoSettingWebViewDefaultByWideViewPort(activity,false);

        fuckWebView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                LogUtil.d(failingUrl);
                // Failures of the custom pay callback URL are skipped, because those navigations
                // are consumed by filterURLByJS. Only real page failures show the error dialog.
                if(!failingUrl.contains("galvafen://pay")){
                    view.removeAllViews();
                    showErrorDialog(failingUrl);
                }

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    // This method always returns true, so the client takes over every navigation.
                    // URLs that filterURLByJS does not consume are loaded again here explicitly.
                    if(!filterURLByJS(url)){//过滤不符合要求的url,返回false,交给系统的webview加载
                        view.loadUrl(url);
                    }
                } catch (ActivityNotFoundException e) {//未安装支付app
                    e.printStackTrace();
                    // Reached when a payment app scheme has no installed handler. It is reported
                    // as a payment failure, and the popup closes.
                    h5ResultRouter("WHAT_PAY_FAIL", "支付失败");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        });
    }

    /**
     * 显示提示对话框
     */
    private void showConfirmDialog() {
        // The builder is created once per activity. setActivity sets it to null when the activity
        // changes, so it is rebuilt against the new context.
        if(confirmDialog==null){
            confirmDialog = new AlertDialog.Builder(activity);
            confirmDialog.setTitle("提示");
            confirmDialog.setMessage("您的订单尚未支付，是否取消支付");
            confirmDialog.setCancelable(false);
            confirmDialog.setPositiveButton("取消支付", new DialogInterface.OnClickListener() {
              @Override
                public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The listener learns of the cancellation before the popup closes.
                h5ResultRouter("WHAT_PAY_CANCEL", "");
                bPressBackCode = false;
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

    /**
     * 显示出错的对话框
     * @param failingUrl 失败的url
     */
    private void showErrorDialog(final String failingUrl) {
        if(errorDialog==null){
            errorDialog = new AlertDialog.Builder(activity);
            errorDialog.setTitle("错误提示");
            errorDialog.setMessage("打开支付失败");
            errorDialog.setCancelable(false);
            errorDialog.setPositiveButton("取消支付", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    h5ResultRouter("WHAT_PAY_CANCEL", "支付取消");
                    bPressBackCode = false;
                    dismiss();
                }
            });
        }
        // The refresh button is bound again on every call so that it reloads the latest failing
        // URL. The cancel button is set only once, when the builder is created.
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
     * 关闭此页面
     */
    public void closeWindow(){
        // Does nothing if the popup is not showing. Otherwise it clears the guard so that the
        // close really happens.
        if(isShowing()){
            bPressBackCode = false;
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        Log.d(TAG,"dismiss#bPressBackCode-->"+bPressBackCode);
        // A real close also hides and destroys the web view. A later show therefore needs prepare
        // to run again and inflate a new one.
        if(!bPressBackCode){
            super.dismiss();
            fuckWebView.setVisibility(View.GONE);
            fuckWebView.removeAllViews();
            fuckWebView.destroy();
        }

    }

    /**
     * The order matters: the screen size is needed by createH5PayRootView, and the activity must
     * already be set for all three steps.
     */
    HTML5RootView prepare(){
        initDevicesInfo();//初始化设备信息
        createH5PayRootView();//生成h5的父根视图
        initProgressDialog();
        return h5RootView;
    }

    //-------------------------    needed  configurated  method    -----------------------------

    HTML5RootView setActivity(android.app.Activity activity){
        // Cached dialogs hold the old activity as their context, so they are dropped and rebuilt
        // lazily.
        if (this.activity != activity) {
            //弹框依附于旧的Activity，需要重新创建
            progressDialog = null;
            confirmDialog = null;
            errorDialog = null;
        }
        this.activity = activity ;
        return h5RootView;
    }

    HTML5RootView setJobWebListener(OnH5RootViewListener onH5RootViewListener){
        this.onH5RootViewListener = onH5RootViewListener;
        return h5RootView;
    }

    HTML5RootView setJobWebUrl(String url){
        this.h5WebViewBaseUrl = url ;
        return h5RootView;
    }
    //-------------------------    needed  configurated  method    -----------------------------


    //-------------------------    show root view method -------------------------------------
    void showRootView(){
        // The web view exists only after prepare has run.
        if(fuckWebView==null){
            throw new NullPointerException("the fucking webview object is null , what happen!");
        }
        if(!isShowing()){
            // Showing an already visible popup is skipped, so repeated calls do not stack windows.
            showAtLocation(activity.getWindow().getDecorView(), Gravity.NO_GRAVITY, mRootViewWidth, mRootViewHeight);
        }
    }
    //-------------------------    show root view method -------------------------------------

}
