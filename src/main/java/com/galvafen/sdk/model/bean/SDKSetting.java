/*
 * Holds channel settings as plain fields with getters and setters: a pay type, an upgrade object,
 * two int module switches and one string.
 */
package com.galvafen.sdk.model.bean;

public class SDKSetting {
    private String payType;
    private Upgrade upgrade;
    private int um;
    private int pm;
    private String zf;

    /**
     * Both constants hold 1, the value the getter notes give for an enabled user or pay module.
     */
    public static final int SETTING_SWITCH_USER_TRUE=1;
    public static final int SETTING_SWITCH_PAY_TRUE=1;
    /**if um==1 用户模块可用;否则不可用**/
    public int getUm() {
        return um;
    }
    /**if pm==1 支付模块可用;否则不可用**/
    public int getPm() {
        return pm;
    }

    public String getPayType() {
        return payType;
    }

    public Upgrade getUpgrade() {
        return upgrade;
    }

    public String getZf() {
        return zf;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setPm(int pm) {
        this.pm = pm;
    }

    public void setUm(int um) {
        this.um = um;
    }

    public void setUpgrade(Upgrade upgrade) {
        this.upgrade = upgrade;
    }

    public void setZf(String zf) {
        this.zf = zf;
    }
}
