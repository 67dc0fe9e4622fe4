/*
 * Opens a payment web page in an HTML5RootViewDialog and turns the actions the page reports into
 * SDK result codes. A caller gets a PayJob from newPayJob, sets its activity and url, wraps it in
 * an H5PayEntry and calls callJob. Each action the dialog sends to onResult is mapped to a code
 * and passed with its data to ValneMexSDK.onResult.
 */
package com.galvafen.sdk.widget;

import android.app.Activity;

import com.galvafen.sdk.ValneMexSDK;

/**
 * description　控制入口
 */
public class H5PayEntry implements OnH5RootViewListener {

    /**
     * Read only when callJob runs, so changing the job afterwards does not affect a dialog that is
     * already open.
     */
    private PayJob job;

    public H5PayEntry(PayJob job) {
        this.job = job;
    }

    /**
     * 创建支付任务参数
     *
     * @return 新的任务参数对象
     */
    public static PayJob newPayJob() {
        // Each call yields a fresh job whose activity and url start as null.
        return new PayJob();
    }

    public void callJob() {
        // Set activity and webUrl on the PayJob before calling this, because both are read here.
        HTML5RootViewDialog.Builder builder = new HTML5RootViewDialog.Builder(job.getActivity());
        builder.setContentView(job.getWebUrl());
        // Registers this object so the dialog's results reach onResult and are forwarded to the
        // SDK.
        builder.setListener(this);
        builder.createDialog().show();
    }

    public static class PayJob {
        private Activity activity;
        private String webUrl;

        /**
         * Private, so new instances come only from newPayJob().
         */
        private PayJob() {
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
        // Runs once per onResult call and passes data on unchanged; for example, a WHAT_PAY_FAIL
        // action forwards code 1000010.
        ValneMexSDK.getInstance().onResult(code, data);
    }
}
