/*
 * Builds and shows one download-confirmation dialog, configured through chained setters on the
 * shared instance before show() is called. show() moves onto the activity's UI thread and shows a
 * toast warning when the active network is not Wi-Fi. It then returns early if the dialog is
 * already visible, and otherwise builds a fresh dialog from the stored context, description,
 * cancel flag and listener. Button clicks hand the dialog to the IButtonClick listener instead of
 * closing it, so the caller decides when to dismiss. setContext and setButtonClick must run before
 * show(), because show() and the click handlers use both without null checks.
 */
package com.galvafen.sdk.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.galvafen.sdk.ValneMexSDK;
import com.galvafen.sdk.common.GalvaFenDialogUtil;
import com.galvafen.sdk.utils.LogUtil;
import com.galvafen.sdk.utils.GalvaFenResourceUtil;

/**
 * XY_SDK下载弹出框
 */
class DownloadDialog {
    /**
     * Lazily created shared instance; every setter returns it, so settings persist across show()
     * calls.
     */
    static DownloadDialog _INSTANCE = null;
    /**
     * Holds the last dialog built, which show() checks so that a second dialog is not stacked over
     * a visible one.
     */
    private Dialog xyCustomDialog;
    private Activity context;
    private String description;
    /**
     * Passed to Dialog.setCancelable, so false blocks cancelling with the back key and by touching
     * outside.
     */
    private boolean cancel = true; // 是否开启取消键
    /**
     * Also gates the onDismiss callback: while the cancel button is hidden, dismissals are not
     * reported.
     */
    private boolean showNegativeBtn = true; // 是否显示取消键
    private IButtonClick dialogButtonListener;
    private String targetPath;

    public interface IButtonClick {
        void onNegative(Dialog dialog);

        void onPositive(Dialog dialog);

        void onDismiss();
    }

    public static synchronized DownloadDialog getInstance() {
        if (_INSTANCE == null) {
            _INSTANCE = new DownloadDialog();
        }
        return _INSTANCE;
    }

    /**
     * Inflates the download layout, binds both buttons and the description text, and replaces the
     * listener field with the one passed in.
     */
    private Dialog generateDialogRegisterEvents(Activity activity, String desc, boolean cancelable, IButtonClick dialogListener) {
        this.dialogButtonListener = dialogListener;

        xyCustomDialog = GalvaFenDialogUtil.getCustomDialog(activity, GalvaFenResourceUtil.getLayout(activity, "xy_dialog_download_view"));

        Button negativeBtn = xyCustomDialog.findViewById(GalvaFenResourceUtil.getId(activity, "xy_btn_cancel"));
        Button positiveBtn = xyCustomDialog.findViewById(GalvaFenResourceUtil.getId(activity, "xy_btn_confirm"));
        TextView descTextView = xyCustomDialog.findViewById(GalvaFenResourceUtil.getId(activity, "xy_dialog_download_view_desc"));

        // An empty description keeps the layout's own text, and a literal backslash-n sequence
        // becomes a real line break.
        if (!"".equals(desc)) {
            descTextView.setText(desc.replace("\\n", "\n"));
        }

        negativeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogButtonListener.onNegative(xyCustomDialog);
            }
        });

        positiveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogButtonListener.onPositive(xyCustomDialog);
            }
        });

        xyCustomDialog.setCancelable(cancelable);

        negativeBtn.setVisibility(isShowNegativeBtn() ? View.VISIBLE : View.GONE);

        xyCustomDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The field is read at dismiss time, so a later setShowNegativeBtn call changes
                // this for a dialog that is already built.
                if (showNegativeBtn) {
                    dialogButtonListener.onDismiss();
                }
            }
        });

        return xyCustomDialog;
    }

    // 是否连接wifi
    private boolean isConnectWIFI() {
        // Any exception, including one from an unset context, yields false, which makes show()
        // display the mobile-data warning.
        try {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Activity.CONNECTIVITY_SERVICE);
            NetworkInfo info = mConnectivityManager.getActiveNetworkInfo();
            if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public IButtonClick getButtonClick() {
        return dialogButtonListener;
    }

    /**
     * Returns the shared instance so that calls can be chained.
     */
    public DownloadDialog setButtonClick(IButtonClick dialogListener) {
        this.dialogButtonListener = dialogListener;
        return getInstance();
    }

    public Activity getContext() {
        return context;
    }

    public DownloadDialog setContext(Activity context) {
        this.context = context;
        return getInstance();
    }

    public String getDescription() {
        return description;
    }

    public DownloadDialog setDescription(String description) {
        this.description = description;
        return getInstance();
    }

    public boolean isCancel() {
        return cancel;
    }

    public DownloadDialog setCancel(boolean cancel) {
        this.cancel = cancel;
        return getInstance();
    }

    public boolean isShowNegativeBtn() {
        return showNegativeBtn;
    }

    public DownloadDialog setShowNegativeBtn(boolean showNegativeBtn) {
        this.showNegativeBtn = showNegativeBtn;
        return getInstance();
    }

    public String getTargetPath() {
        return targetPath;
    }

    public DownloadDialog setTargetPath(String targetPath) {
        this.targetPath = targetPath;
        return getInstance();
    }

    /**
     * Must follow setContext, because the Runnable is posted through that activity.
     */
    public void show() {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 如果不是在wifi下，就提示正在使用移动流量
                if (!isConnectWIFI()) {
                    // The toast uses the SDK's context, not the activity stored here.
                    Toast.makeText(ValneMexSDK.getInstance().getContext(), "请注意,您正在使用移动流量数据", Toast.LENGTH_LONG).show();
                }

                // An early return leaves the visible dialog and its listeners untouched, even
                // though the toast above has already appeared.
                if (xyCustomDialog != null && xyCustomDialog.isShowing()) {
                    LogUtil.e("xyCustomDialog is showing ");
                    return;
                }
                // The dialog is rebuilt on every call, so setter changes made since the last show
                // take effect.
                xyCustomDialog = generateDialogRegisterEvents(getContext(), getDescription(), isCancel(), getButtonClick());

                if (xyCustomDialog == null) {
                    LogUtil.e("The update dialog target is null!");
                } else {
                    xyCustomDialog.show();
                }
            }
        });
    }
}
