/*
 * A singleton that needs init with the application and an UpdateSetting before use. update asks
 * DefaultPackageInstaller whether the remote version code calls for an update, then calls
 * noUpdate, forciblyUpdate or update on the setting. updateOwn downloads the file through
 * DownloadTask and installs it once the stream ends.
 */
package com.galvafen.sdk.utils.update;

import android.app.Application;

import com.galvafen.sdk.widget.DownloadTask;
import com.galvafen.sdk.widget.ProgressDownloadBody;
import com.weltazo.utils.GalvaFenSharedPUtils;

/**
 * 版本更新：比较版本后交给 UpdateSetting，后台下载 APK 并安装
 */
public class Updater {
    private static Updater instance;
    private Application application;
    private UpdateSetting updateSetting;

    public static synchronized Updater getInstance() {
        if (instance == null) {
            instance = new Updater();
        }
        return instance;
    }

    public void init(Application application, UpdateSetting updateSetting) {
        this.application = application;
        this.updateSetting = updateSetting;
    }

    public void update(boolean force) {
        // When compareAPKVersionCode returns false, nothing else runs, so force has no effect
        // unless there is a newer build.
        if (!DefaultPackageInstaller.compareAPKVersionCode(application, updateSetting.getCheckUpdate().getVersionCode())) {
            updateSetting.noUpdate();
        } else if (force) {
            updateSetting.forciblyUpdate();
        } else {
            updateSetting.update();
        }
    }

    /**
     * 后台下载，完成后安装
     */
    public void updateOwn() {
        DownloadTask.getInstance().execute(updateSetting.getCheckUpdate().getDownloadUrl(), new ProgressDownloadBody.ProgressListener() {
            @Override
            public void abort() {
            }

            @Override
            public void onPreExecute(long contentLength) {
            }

            @Override
            public void update(long contentLength, long downloadLength, boolean done) {
                // update fires on every read; only the final call, with done true, records the
                // path and starts the install.
                if (done) {
                    String apkPath = DownloadTask.getInstance().getTargetPath();
                    // Marks the finished file under its path in shared preferences before
                    // requesting the install.
                    GalvaFenSharedPUtils.putBoolean(application, apkPath, true);
                    DefaultPackageInstaller.installApk(application, apkPath);
                }
            }
        });
    }

    public void updateOwnSilent() {
        updateOwn();
    }
}
