package com.galvafen.sdk.widget;

import android.app.Activity;

import com.galvafen.sdk.ValneMexSDK;

/**
 * description　控制入口
 */
public class Kothoth implements OnH5RootViewListener {

    private Yog yog;

    public Kothoth(Yog yog) {
        this.yog = yog;
    }

    /**
     * 创建支付任务参数
     *
     * @return 新的任务参数对象
     */
    public static Yog newPayJob() {
        return new Yog();
    }

    public void callJob() {
        // Set activity and webUrl on the Yog before calling this, because both are read here.
        HTML5RootViewDialog.Builder builder = new HTML5RootViewDialog.Builder(yog.getActivity());
        builder.setContentView(yog.getWebUrl());
        // Registers this object so the dialog's results reach onResult and are forwarded to the
        // SDK.
        builder.setListener(this);
        builder.createDialog().show();
    }

    public static class Yog {
        private Activity activity;
        private String webUrl;

        /**
         * Private, so new instances come only from newPayJob().
         */
        private Yog() {
        }

        public Activity getActivity() {
            return activity;
        }

        public String getWebUrl() {
            return webUrl;
        }

        public void setActivity(Activity activity) {
            this.activity = activity;
        }

        public void setWebUrl(String webUrl) {
            this.webUrl = webUrl;
        }
    }

    @Override
    public void onResult(String what, String data) {
        int code;
        // A switch on a String throws NullPointerException when what is null.
        switch (what) {
            case JavaScript.What.WHAT_PAY_SUCCESS:
                code = 100009;
                break;
            case JavaScript.What.WHAT_PAY_FAIL:
                code = 1000010;
                break;
            case JavaScript.What.WHAT_PAY_WAIT:
                code = 1000011;
                break;
            case JavaScript.What.WHAT_PAY_CANCEL:
                code = 1000012;
                break;
            // Any other action, including back and loading events, reports the same code as
            // WHAT_PAY_SUCCESS.
            default:
                code = 100009;
                break;
        }
        ValneMexSDK.getInstance().onResult(code, data);
    }
}
