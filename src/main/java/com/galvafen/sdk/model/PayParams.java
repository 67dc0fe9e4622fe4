/*
 * Carries one payment's product, price, order, server and role details from the game to a payment
 * plug-in. Every field has a setter, but only some have getters. The fixed-pay flag, coin name,
 * buy count, role level, vip, party name and coin count are read only by toString. Unset ints read
 * 0 and unset strings read null.
 */
package com.galvafen.sdk.model;

/**
 * 支付参数
 */
public class PayParams {
    private boolean fixedPay;
    /**
     * The numeric fields (productId, ratio, price, buyNum, coinNum) are plain ints, so they
     * default to 0, and any conversion from text must happen before the setter is called.
     */
    private int productId;
    private String productName;
    private String productDesc;
    private int ratio;
    private String coinName;
    private int price;
    private int buyNum;
    private String orderID;
    private String extension;
    /**
     * Server and role ids are kept as text rather than numbers, so leading zeros or non-numeric
     * ids pass through unchanged.
     */
    private String serverID;
    private String serverName;
    private String roleID;
    private String roleName;
    private String roleLevel;
    private String vip;
    private String partyName;
    private int coinNum;

    /**
     * Getters return the stored values as set, with no defaults or checks; an unset productId
     * reads 0.
     */
    public int getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public int getRatio() {
        return ratio;
    }

    public int getPrice() {
        return price;
    }

    public String getOrderID() {
        return orderID;
    }

    public String getExtension() {
        return extension;
    }

    public String getServerID() {
        return serverID;
    }

    public String getServerName() {
        return serverName;
    }

    public String getRoleID() {
        return roleID;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setFixedPay(boolean fixedPay) {
        this.fixedPay = fixedPay;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public void setRatio(int ratio) {
        this.ratio = ratio;
    }

    public void setCoinName(String coinName) {
        this.coinName = coinName;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public void setCoinNum(int coinNum) {
        this.coinNum = coinNum;
    }

    /**
     * Builds one line of "name:value , " pairs in declaration order inside square brackets, for
     * logging; a fresh object prints as [fixedPay:false , productId:0 , productName:null , ... ].
     */
    @Override
    public String toString() {
        // StringBuilder.append writes a null String as the text null, so unset fields never throw
        // here.
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        sb.append("fixedPay:").append(fixedPay).append(" , ");
        sb.append("productId:").append(productId).append(" , ");
        sb.append("productName:").append(productName).append(" , ");
        sb.append("productDesc:").append(productDesc).append(" , ");
        sb.append("ratio:").append(ratio).append(" , ");
        sb.append("coinName:").append(coinName).append(" , ");
        sb.append("price:").append(price).append(" , ");
        sb.append("buyNum:").append(buyNum).append(" , ");
        sb.append("orderID:").append(orderID).append(" , ");
        sb.append("extension:").append(extension).append(" , ");
        sb.append("serverID:").append(serverID).append(" , ");
        sb.append("serverName:").append(serverName).append(" , ");
        sb.append("roleID:").append(roleID).append(" , ");
        sb.append("roleName:").append(roleName).append(" , ");
        sb.append("roleLevel:").append(roleLevel).append(" , ");
        sb.append("vip:").append(vip).append(" , ");
        sb.append("partyName:").append(partyName).append(" , ");
        sb.append("coinNum:").append(coinNum).append(" , ");
        sb.append("]");
        return sb.toString();
    }
}
