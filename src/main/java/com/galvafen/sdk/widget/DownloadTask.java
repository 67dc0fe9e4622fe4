/*
 * Works out where the APK named by a URL belongs in the download directory and installs an
 * existing complete copy directly. Otherwise it starts a fresh download that reports progress. The
 * shared instance keeps the target path and listener from the latest execute() call. A
 * shared-preferences entry keyed by that path decides whether an existing file is treated as
 * complete.
 */
package com.galvafen.sdk.widget;

import com.galvafen.sdk.ValneMexSDK;
import com.galvafen.sdk.utils.FileUtil;
import com.weltazo.utils.GalvaFenSharedPUtils;
import com.galvafen.sdk.utils.update.DefaultPackageInstaller;

import java.io.File;

public class DownloadTask {
    private static DownloadTask instance = null;
    private ProgressDownloadBody.ProgressListener progressListener;
    private String targetPath;

    public static synchronized DownloadTask getInstance() {
        if (instance == null) {
            instance = new DownloadTask();
        }
        return instance;
    }

    public void execute(String mainUrl, ProgressDownloadBody.ProgressListener progListener) {
        // A null listener throws at once, before any file or preferences work is done.
        if (progListener == null) {
            throw new RuntimeException("The progress listener cannot be null!");
        }

        this.progressListener = progListener;

        File apkFile = new File(FileUtil.getDownloadDir(), FileUtil.filterUrlGetFileName(mainUrl));
        setTargetPath(apkFile.getAbsolutePath());

        if (apkFile.exists() && apkFile.getName().endsWith(UpgradeMgr.APK_SUFFIX)) {

            // An entry stored under the absolute path marks the file for another download; with no
            // entry, the file counts as complete.
            boolean needDownloadAgain = !GalvaFenSharedPUtils.contains(ValneMexSDK.getInstance().getContext(), getTargetPath());

            if (!needDownloadAgain) {
                // apk的缓存文件夹存在,并且apk文件也存在,取消网络请求,执行安装程序
                progressListener.abort();
                DefaultPackageInstaller.installApk(ValneMexSDK.getInstance().getContext(), apkFile.getAbsolutePath());
                return;
            }
        }
        // The entry is cleared and the download starts at byte offset 0.
        GalvaFenSharedPUtils.remove(ValneMexSDK.getInstance().getContext(), getTargetPath());
        // 第一次带进度的试图去下载, 如果断点下载的话后面应该带上下点位置
        new ProgressDownloader(mainUrl, apkFile, progressListener).download(0);

    }

    public String getTargetPath() {
        return targetPath;
    }

    public DownloadTask setTargetPath(String targetPath) {
        this.targetPath = targetPath;
        return getInstance();
    }
}
