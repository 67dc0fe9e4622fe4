/*
 * The remote build's version code, which is compared with the installed one, and where to download
 * that build.
 */
package com.galvafen.sdk.utils.update;

/**
 * 远程版本信息
 */
public interface ICheckUpdate {
    int getVersionCode();

    String getDownloadUrl();
}
