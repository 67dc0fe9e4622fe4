package com.galvafen.sdk.model;

/**
 * 游戏玩家信息
 */
public class UserExtraData {

    private int dataType;
    /**
     * power and the other fields with deprecated setters are overwritten with TinyDataCache
     * defaults by GalvaFenUser.submitExtraData before sending. Values the game sets for them never
     * reach the user component.
     */
    private String power;

    private String serverID;
    private String serverName;
    private String roleID;
    private String roleName;
    /**
     * Both time fields are longs that stay 0 until set. They are not overwritten by
     * submitExtraData.
     */
    private long roleCTime;
    private String roleLevel;
    private long roleLevelIMTime;
    private String professionID;
    private String profession;
    private String gender;
    /**
     * A String even though it holds an amount, so it is passed on as given with no numeric check.
     */
    private String moneyNum;
    private String vip;
    private String partyID;
    private String partyName;
    private String partyRoleID;
    private String partyRoleName;
    private String friendList;

    /**
     * openId is left untouched by submitExtraData and by the cache. It is only forwarded as set
     * here.
     */
    private String openId;

    public UserExtraData() {
    }

    public int getDataType() {
        return dataType;
    }

    /**
     * 获取玩家角色的好友或关系网
     *
     * @return String
     */
    public String getFriendList() {
        return friendList;
    }

    /**
     * 获取玩家性别
     *
     * @return String
     */
    public String getGender() {
        return gender;
    }

    /**
     * 获取玩家货币数量
     *
     * @return String
     */
    public String getMoneyNum() {
        return moneyNum;
    }

    public String getOpenId() {
        return openId;
    }

    /**
     * 获取玩家所属帮派id
     *
     * @return String
     */
    public String getPartyID() {
        return partyID;
    }

    /**
     * 获取玩家所属帮派名称
     *
     * @return String
     */
    public String getPartyName() {
        return partyName;
    }

    /**
     * 获取玩家帮派角色ID
     *
     * @return String
     */
    public String getPartyRoleID() {
        return partyRoleID;
    }

    /**
     * 获取玩家帮派角色
     *
     * @return String
     */
    public String getPartyRoleName() {
        return partyRoleName;
    }

    /**
     * 获取玩家战力
     *
     * @return String
     */
    public String getPower() {
        return power;
    }

    /**
     * 获取玩家职业名称
     *
     * @return String
     */
    public String getProfession() {
        return profession;
    }

    /**
     * 获取玩家职业id
     *
     * @return String
     */
    public String getProfessionID() {
        return professionID;
    }

    /**
     * 获取角色创建时间
     *
     * @return long
     */
    public long getRoleCTime() {
        return roleCTime;
    }

    /**
     * 获取游戏角色ID
     *
     * @return String
     */
    public String getRoleID() {
        return roleID;
    }

    /**
     * 获取游戏角色等级
     *
     * @return String
     */
    public String getRoleLevel() {
        return roleLevel;
    }

    /**
     * 获取角色等级变化时间
     *
     * @return long
     */
    public long getRoleLevelIMTime() {
        return roleLevelIMTime;
    }

    /**
     * 获取游戏角色名称
     *
     * @return String
     */
    public String getRoleName() {
        return roleName;
    }

    /**
     * 获取游戏区服id
     *
     * @return String
     */
    public String getServerID() {
        return serverID;
    }

    /**
     * 获取游戏区服名称
     *
     * @return String
     */
    public String getServerName() {
        return serverName;
    }

    public String getVip() {
        return vip;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    /**
     * 设置玩家角色拥有的好友或关系网
     *
     * @param friendList
     */
    @Deprecated
    public void setFriendList(String friendList) {
        this.friendList = friendList;
    }

    /**
     * 设置玩家性别
     *
     * @param gender
     */
    @Deprecated
    public void setGender(String gender) {
        this.gender = gender;
    }

    /**
     * 设置玩家货币数量
     *
     * @param moneyNum
     */
    public void setMoneyNum(String moneyNum) {
        this.moneyNum = moneyNum;
    }

    /**
     * 设置第三方用户
     */
    public void setOpenId(String openId) {
        this.openId = openId;
    }

    /**
     * 设置玩家所属帮派id
     *
     * @param partyID
     */
    @Deprecated
    public void setPartyID(String partyID) {
        this.partyID = partyID;
    }

    /**
     * 设置玩家所属帮派名称
     *
     * @param partyName
     */
    @Deprecated
    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    /**
     * 设置玩家帮派角色id
     *
     * @param partyRoleID
     */
    @Deprecated
    public void setPartyRoleID(String partyRoleID) {
        this.partyRoleID = partyRoleID;
    }

    /**
     * 设置玩家帮派角色
     *
     * @param partyRoleName
     */
    @Deprecated
    public void setPartyRoleName(String partyRoleName) {
        this.partyRoleName = partyRoleName;
    }

    /**
     * 设置玩家角色战力数值
     *
     * @param power
     */
    @Deprecated
    public void setPower(String power) {
        this.power = power;
    }

    /**
     * 设置玩家职业名称
     *
     * @param profession
     */
    @Deprecated
    public void setProfession(String profession) {
        this.profession = profession;
    }

    /**
     * 设置玩家职业id
     *
     * @param professionID
     */
    @Deprecated
    public void setProfessionID(String professionID) {
        this.professionID = professionID;
    }

    /**
     * 设置角色创建时间
     *
     * @param roleCTime
     */
    public void setRoleCTime(long roleCTime) {
        this.roleCTime = roleCTime;
    }

    /**
     * 设置游戏角色ID
     *
     * @param roleID
     */
    public void setRoleID(String roleID) {
        // serverID, serverName, roleID, roleName and roleLevel are the only values submitExtraData
        // caches. GalvaFenPay later copies them into every payment, so a wrong value here also
        // reaches payments.
        this.roleID = roleID;
    }

    /**
     * 设置玩家的游戏角色等级
     *
     * @param roleLevel
     */
    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    /**
     * 设置角色等级变化时间
     *
     * @param roleLevelIMTime
     */
    public void setRoleLevelIMTime(long roleLevelIMTime) {
        this.roleLevelIMTime = roleLevelIMTime;
    }

    /**
     * 设置玩家的游戏角色名称
     *
     * @param roleName
     */
    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    /**
     * 设置玩家所属游戏区服id
     *
     * @param serverID
     */
    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    /**
     * 设置玩家所属游戏区服名
     *
     * @param serverName
     */
    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    /**
     * 设置vip等级
     *
     * @param vip
     */
    @Deprecated
    public void setVip(String vip) {
        this.vip = vip;
    }

    /**
     * Used only for log lines. Unset fields print as "null", and every entry, including the last,
     * is followed by " , ". friendList is not included.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("[");

        sb.append("dataType:").append(dataType).append(" , ");
        sb.append("serverID:").append(serverID).append(" , ");
        sb.append("serverName:").append(serverName).append(" , ");
        sb.append("roleID:").append(roleID).append(" , ");
        sb.append("roleName:").append(roleName).append(" , ");
        sb.append("roleLevel:").append(roleLevel).append(" , ");
        sb.append("moneyNum:").append(moneyNum).append(" , ");
        sb.append("roleCTime:").append(roleCTime).append(" , ");
        sb.append("roleLevelIMTime:").append(roleLevelIMTime).append(" , ");
        sb.append("professionID:").append(professionID).append(" , ");
        sb.append("profession:").append(profession).append(" , ");
        sb.append("gender:").append(gender).append(" , ");
        sb.append("power:").append(power).append(" , ");
        sb.append("vip:").append(vip).append(" , ");
        sb.append("partyID:").append(partyID).append(" , ");
        sb.append("partyName:").append(partyName).append(" , ");
        sb.append("partyRoleID:").append(partyRoleID).append(" , ");
        sb.append("partyRoleName:").append(partyRoleName).append(" , ");
        sb.append("openId:").append(openId).append(" , ");

        sb.append("]");

        return sb.toString();
    }
}
