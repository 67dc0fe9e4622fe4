/*
 * Holds the version code and download url of an available build for ICheckUpdate readers such as
 * Updater.
 */
package com.galvafen.sdk.utils.update;

public class CheckUpdate implements ICheckUpdate {
    private int versionCode;
    private String downloadUrl;

    public CheckUpdate(boolean force, int versionCode, String versionName, String downloadUrl) {
        this.versionCode = versionCode;
        this.downloadUrl = downloadUrl;
    }

    @Override
    public int getVersionCode() {
        return versionCode;
    }

    @Override
    public String getDownloadUrl() {
        return downloadUrl;
    }
}
