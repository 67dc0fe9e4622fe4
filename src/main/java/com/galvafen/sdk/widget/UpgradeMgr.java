/*
 * Drives the in-app upgrade prompt. showForciblyUpdateUI configures the shared DownloadDialog from
 * the SDKSetting upgrade data, and its positive button picks one of two paths. When the upgrade is
 * forced, the dialog turns into a progress view: initUI binds its views, then downloadTaskExecute
 * starts DownloadTask with a listener that swaps layouts, updates the bar and text, and on
 * completion validates the file and launches the installer. Otherwise the dialog closes and
 * Updater is initialised with UpdateCheckSetting. sdkSetting, dlViewParent and the view fields
 * must be set before any download callback fires; strFileSize and isPreExecute carry per-download
 * progress state.
 */
package com.galvafen.sdk.widget;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galvafen.sdk.ValneMexSDK;
import com.galvafen.sdk.model.bean.SDKSetting;
import com.galvafen.sdk.utils.GalvaFenResourceUtil;
import com.weltazo.utils.GalvaFenSharedPUtils;
import com.galvafen.sdk.utils.update.CheckUpdate;
import com.galvafen.sdk.utils.update.DefaultPackageInstaller;
import com.galvafen.sdk.utils.update.ICheckUpdate;
import com.galvafen.sdk.utils.update.UpdateSetting;
import com.galvafen.sdk.utils.update.Updater;

import java.io.File;
import java.math.BigDecimal;
import java.text.NumberFormat;

public class UpgradeMgr {
    /**
     * A downloaded file name must end with this for checkApk to accept it.
     */
    public static final String APK_SUFFIX = ".apk";
    /**
     * Caller callback; onCancel is fired from the dialog's onDismiss.
     */
    interface IButtonClick {
        void onCancel();
    }

    private TextView tvTextViewDesc;
    private TextView tvTextViewProcess;
    private TextView tvTextViewPercent;
    private ProgressBar pbProgressBar;
    private ImageView ivImageViewIcon;
    private RelativeLayout rlLayoutMiddleArea;
    private LinearLayout llLayoutBottomArea;

    /**
     * Replaced on every showForciblyUpdateUI call.
     */
    private IButtonClick buttonClick;
    /**
     * Formatted total size, computed from the first progress update and reused afterwards; the
     * empty string means it has not been computed yet.
     */
    private String strFileSize = "";
    /**
     * False until the first update callback, which uses it to set the progress bar maximum and
     * hide the description only once.
     */
    private boolean isPreExecute = false;
    /**
     * True only when the upgrade's isForce equals 1; it hides the cancel and negative button and
     * selects the foreground download path.
     */
    private boolean bForciblyUpdate = false;
    /**
     * Dialog handed to onPositive; initUI finds views inside it and abort dismisses it.
     */
    private Dialog dlViewParent;
    private SDKSetting sdkSetting;

    /**
     * Returns MB when the size is strictly over 1 MB, otherwise KB, rounding up to two decimals.
     * Example: 1,572,864 / 1,048,576 = 1.5 gives "1.5MB"; 512,000 bytes is 0.49 MB, not over 1, so
     * 512,000 / 1024 gives "500.0KB"; exactly 1,048,576 bytes gives 1.0, which is not over 1, so
     * it becomes "1024.0KB".
     */
    private String bytes2kb(long bytes) {
        BigDecimal filesize = new BigDecimal(bytes);
        BigDecimal megabyte = new BigDecimal(1024 * 1024);
        float returnValue = filesize.divide(megabyte, 2, BigDecimal.ROUND_UP).floatValue();
        if (returnValue > 1)
            return (returnValue + "MB");
        BigDecimal kilobyte = new BigDecimal(1024);
        returnValue = filesize.divide(kilobyte, 2, BigDecimal.ROUND_UP).floatValue();
        return (returnValue + "KB");
    }

    /**
     * Fails for a missing file or any name without the .apk suffix.
     */
    private boolean checkApk(File file) {
        return file.exists() && file.getName().endsWith(APK_SUFFIX);
    }

    /**
     * Starts the shared DownloadTask on the upgrade's download value; every UI change for the
     * forced path comes from the listener callbacks below.
     */
    private void downloadTaskExecute() {
        DownloadTask.getInstance().execute(sdkSetting.getUpgrade().getDownload(), new ProgressDownloadBody.ProgressListener() {
            @Override
            public void abort() {
                // isCancel reflects the setCancel(!bForciblyUpdate) call made in
                // showForciblyUpdateUI: a cancellable dialog simply closes, and otherwise the
                // layout reverts to the prompt state.
                if (DownloadDialog.getInstance().isCancel()) {
                    // 点击后台下载
                    if (dlViewParent != null) {
                        dlViewParent.dismiss();
                    }
                } else {
                    // 停止
                    resetUIStatus();
                }
            }

            @Override
            public void onPreExecute(long contentLength) {
                // 初始方法
                ValneMexSDK.getInstance().getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvTextViewDesc.setText(GalvaFenResourceUtil.getString(ValneMexSDK.getInstance().getContext(), "xy_download_processing"));
                        ivImageViewIcon.setImageResource(GalvaFenResourceUtil.getDrawable(ValneMexSDK.getInstance().getContext(), "xy_icon_upgrade_downloading"));
                        llLayoutBottomArea.setVisibility(View.GONE);
                        rlLayoutMiddleArea.setVisibility(View.VISIBLE);
                    }
                });
            }

            @Override
            public void update(final long contentLength, final long downloadLength, boolean done) {
                // 更新进度条
                if (!isPreExecute) {
                    // The bar works in KB, e.g. a 10,485,760-byte file gives a maximum of 10240.
                    pbProgressBar.setMax((int) contentLength / 1024);
                    tvTextViewDesc.setVisibility(View.GONE);
                }
                // Same KB scale as the maximum, so 2,621,440 downloaded bytes shows as 2560 of
                // 10240.
                pbProgressBar.setProgress((int) downloadLength / 1024);
                // Set after the first call so later updates never reset the maximum.
                isPreExecute = true;

                // UI刷新
                ValneMexSDK.getInstance().getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvTextViewProcess.setText(formatProcessByte(contentLength, downloadLength));
                        tvTextViewPercent.setText(formatPercent(contentLength, downloadLength));
                    }
                });

                // 自动开始安装
                if (done && validTargetFile()) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Runs on a fresh thread, so the 500 ms wait does not block the
                                // listener's caller.
                                Thread.sleep(500);
                                // 保存结果
                                GalvaFenSharedPUtils.putBoolean(ValneMexSDK.getInstance().getContext(), DownloadTask.getInstance().getTargetPath(), true);
                                DefaultPackageInstaller.installApk(ValneMexSDK.getInstance().getContext(), DownloadTask.getInstance().getTargetPath());
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                }
            }
        });
    }

    /**
     * An unknown length (zero or less) yields an empty string and also avoids dividing by zero.
     * Otherwise the result is a whole-number percent, e.g. 2,621,440 of 10,485,760 gives "25%".
     */
    private String formatPercent(long contentLength, long downloadLength) {
        if (contentLength <= 0) { //长度未知
            return "";
        }
        NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.setMaximumFractionDigits(0);
        return numberFormat.format((float) downloadLength / (float) contentLength * 100) + "%";
    }

    private String formatProcessByte(long contentLength, long downloadLength) {
        // Only the first call computes the total; after that only the downloaded part is
        // formatted, e.g. 512,000 of 1,572,864 gives "500.0KB/1.5MB".
        if ("".equals(strFileSize)) {
            strFileSize = bytes2kb(contentLength);
        }
        return String.format("%s/%s", bytes2kb(downloadLength), strFileSize);
    }

    /**
     * Resolves view ids by resource name inside dlViewParent; this must run after onPositive sets
     * the dialog and before resetUIStatus or any progress callback uses the fields.
     */
    private void initUI() {
        tvTextViewDesc = dlViewParent.findViewById(GalvaFenResourceUtil.getId(ValneMexSDK.getInstance().getContext(), "xy_dialog_download_view_desc"));
        tvTextViewProcess = dlViewParent.findViewById(GalvaFenResourceUtil.getId(ValneMexSDK.getInstance().getContext(), "xy_dialog_download_file_size"));
        tvTextViewPercent = dlViewParent.findViewById(GalvaFenResourceUtil.getId(ValneMexSDK.getInstance().getContext(), "xy_dialog_download_percent"));
        pbProgressBar = dlViewParent.findViewById(GalvaFenResourceUtil.getId(ValneMexSDK.getInstance().getContext(), "xy_dialog_download_view_progressbar"));
        ivImageViewIcon = dlViewParent.findViewById(GalvaFenResourceUtil.getId(ValneMexSDK.getInstance().getContext(), "xy_dialog_download_layer_top"));
        rlLayoutMiddleArea = dlViewParent.findViewById(GalvaFenResourceUtil.getId(ValneMexSDK.getInstance().getContext(), "xy_dialog_download_layer_middle"));
        llLayoutBottomArea = dlViewParent.findViewById(GalvaFenResourceUtil.getId(ValneMexSDK.getInstance().getContext(), "xy_dialog_download_layer_bottom"));
    }

    /**
     * Returns the dialog to its prompt state: progress hidden, buttons and the DownloadDialog
     * description shown, prompt icon restored.
     */
    private void resetUIStatus() {
        rlLayoutMiddleArea.setVisibility(View.GONE);
        llLayoutBottomArea.setVisibility(View.VISIBLE);
        tvTextViewDesc.setVisibility(View.VISIBLE);
        tvTextViewDesc.setText(DownloadDialog.getInstance().getDescription());
        ivImageViewIcon.setImageResource(GalvaFenResourceUtil.getDrawable(ValneMexSDK.getInstance().getContext(), "xy_icon_upgrade_prompt"));
    }

    /**
     * Checks the file at DownloadTask's target path. On failure it posts the cleanup to the UI
     * thread (delete the file, reset the UI, drop the saved key, show a toast) and returns false
     * at once, without waiting for that cleanup.
     */
    private boolean validTargetFile() {
        final File apkFile = new File(DownloadTask.getInstance().getTargetPath());
        if (!checkApk(apkFile)) {
            ValneMexSDK.getInstance().getContext().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (apkFile.exists()) {
                        apkFile.delete();
                    }

                    // 更新UI
                    resetUIStatus();

                    // 移除文件
                    GalvaFenSharedPUtils.remove(ValneMexSDK.getInstance().getContext(), DownloadTask.getInstance().getTargetPath());

                    // 提示
                    Toast.makeText(ValneMexSDK.getInstance().getContext(), GalvaFenResourceUtil.getString(ValneMexSDK.getInstance().getContext(), "xy_download_file_error"), Toast.LENGTH_LONG).show();
                }
            });
            return false;
        }
        return true;
    }

    /**
     * Maps Updater's check outcomes to Updater actions. noUpdate does nothing; update and
     * silentUpdate act on the calling thread, while forciblyUpdate posts updateOwn to the UI
     * thread.
     */
    private class UpdateCheckSetting extends UpdateSetting {

        public UpdateCheckSetting(ICheckUpdate mCheckUpdate) {
            super(mCheckUpdate);
        }

        @Override
        public void noUpdate() {

        }

        @Override
        public void update() {
            Updater.getInstance().updateOwn();
        }

        @Override
        public void silentUpdate() {
            Updater.getInstance().updateOwnSilent();
        }

        @Override
        public void forciblyUpdate() {
            ValneMexSDK.getInstance().getContext().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Updater.getInstance().updateOwn();
                }
            });
        }
    }

    /**
     * Entry point. It stores the setting and callback, decides forced mode, then configures and
     * shows the shared DownloadDialog. An empty desc falls back to a built-in prompt, while a null
     * desc is passed through unchanged.
     */
    public void showForciblyUpdateUI(SDKSetting sdkSetting, IButtonClick buttonClick) {
        this.sdkSetting = sdkSetting;
        this.buttonClick = buttonClick;
        // Any isForce value other than 1 makes the upgrade optional, which enables cancel and the
        // negative button.
        bForciblyUpdate = this.sdkSetting.getUpgrade().getIsForce() == 1;

        DownloadDialog.getInstance()
                .setContext(ValneMexSDK.getInstance().getContext())
                .setCancel(!bForciblyUpdate)
                .setTargetPath(this.sdkSetting.getUpgrade().getDownload())
                .setDescription("".equals(this.sdkSetting.getUpgrade().getDesc()) ? "发现新版本,请下载更新" : this.sdkSetting.getUpgrade().getDesc())
                .setShowNegativeBtn(!bForciblyUpdate)
                .setButtonClick(new DownloadDialog.IButtonClick() {
                    //设置监听事件
                    @Override
                    public void onNegative(Dialog view) {
                        // 取消
                        view.dismiss();
                    }

                    @Override
                    public void onPositive(Dialog view) {
                        // Saved before either branch so that initUI and the abort callback can
                        // reach this dialog.
                        dlViewParent = view;
                        // 确定
                        if (bForciblyUpdate) {
                            // 下载更新,不能取消,显示进度信息
                            initUI();
                            // Switches to the progress layout right away instead of waiting for
                            // onPreExecute.
                            tvTextViewDesc.setVisibility(View.GONE);
                            rlLayoutMiddleArea.setVisibility(View.VISIBLE);
                            llLayoutBottomArea.setVisibility(View.GONE);

                            // 执行下载
                            downloadTaskExecute();
                        } else {
                            // 后台下载,可选
                            Toast.makeText(ValneMexSDK.getInstance().getContext(), "正在为您进行后台下载,请稍后", Toast.LENGTH_LONG).show();

                            // 关闭窗
                            view.dismiss();

                            // 执行下载
                            CheckUpdate checkUpdate = new CheckUpdate(
                                    bForciblyUpdate,
                                    UpgradeMgr.this.sdkSetting.getUpgrade().getVersionCode(),
                                    "",
                                    UpgradeMgr.this.sdkSetting.getUpgrade().getDownload());
                            // This branch runs only when not forced, so CheckUpdate receives
                            // false, the version code, an empty string and the download value.
                            // Updater is then initialised with the application before update is
                            // called.
                            UpdateSetting updateSetting = new UpdateCheckSetting(checkUpdate);
                            Updater.getInstance().init(ValneMexSDK.getInstance().getApplication(), updateSetting);
                            Updater.getInstance().update(bForciblyUpdate);
                        }
                    }

                    @Override
                    public void onDismiss() {
                        // 关闭窗
                        UpgradeMgr.this.buttonClick.onCancel();
                    }
                })
                .show();
    }
}
