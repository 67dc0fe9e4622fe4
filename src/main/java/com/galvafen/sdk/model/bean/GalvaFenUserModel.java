/*
 * Adds the SDK user id, an extension text and a white-IP flag to the openid and token inherited
 * from AccessToken, all filled in through setters and read back unchanged.
 */
package com.galvafen.sdk.model.bean;

/**
 * oauth/token 返回的账号信息
 */
public class GalvaFenUserModel extends AccessToken {
    private String sdkUserID;
    private String userExt;
    private boolean whiteIP;

    public String getSdkUserID() {
        return sdkUserID;
    }

    public String getUserExt() {
        return userExt;
    }

    public boolean isWhiteIP() {
        return whiteIP;
    }

    public void setSdkUserID(String sdkUserID) {
        this.sdkUserID = sdkUserID;
    }

    public void setUserExt(String userExt) {
        this.userExt = userExt;
    }

    public void setWhiteIP(boolean whiteIP) {
        this.whiteIP = whiteIP;
    }
}
