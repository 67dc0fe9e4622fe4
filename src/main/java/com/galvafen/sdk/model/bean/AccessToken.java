/*
 * Pairs an openid with a token through plain getters and setters, both null until set;
 * GalvaFenUserModel extends it with account fields.
 */
package com.galvafen.sdk.model.bean;

public class AccessToken {
    private String openid;
    private String token;

    public String getOpenid() {
        return openid;
    }

    public String getToken() {
        return token;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
