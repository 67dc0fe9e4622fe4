/*
 * Holds a version check reply: the target versionCode, the download location, a description and
 * the force flag as an int. Nothing here compares versions or interprets isForce; callers decide
 * from the raw values.
 */
package com.galvafen.sdk.model.bean;

/**
 * 升级信息：isForce 为 1 时强制更新
 */
public class Upgrade {
    private int versionCode;
    private String download;
    private String desc;
    private int isForce;

    public String getDesc() {
        return desc;
    }

    public String getDownload() {
        return download;
    }

    public int getIsForce() {
        return isForce;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDownload(String download) {
        this.download = download;
    }

    public void setIsForce(int isForce) {
        this.isForce = isForce;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }
}
