/*
 * Holds the most recent game server and role in one shared instance, along with fixed default
 * strings for role details the game does not supply. Only the model package can reach it.
 * GalvaFenUser.submitExtraData writes through cacheGameServerAndRole, and GalvaFenPay.pay reads
 * the getters. Every cached field is null until the first write, and each write replaces all five
 * fields together.
 */
package com.galvafen.sdk.model;

/**
 * 数据缓存
 */
class TinyDataCache {

    /**
     * Placeholder values for role details the game does not supply. GalvaFenUser.submitExtraData and
     * GalvaFenPay.pay copy them into every outgoing record, so changing one changes what every
     * channel receives.
     */
    static final String DEFAULT_PARTY_ID = "1";
    static final String DEFAULT_PARTY_NAME = "无";
    static final String DEFAULT_PROFESSION_ID = "0";
    static final String DEFAULT_PROFESSION_NAME = "无";
    static final String DEFAULT_GENDER = "无";
    static final String DEFAULT_POWER = "0";
    /**
     * Used by both GalvaFenPay.pay and GalvaFenUser.submitExtraData, so payments and role reports
     * carry the same VIP level.
     */
    static final String DEFAULT_VIP_LEVEL = "1";
    static final String DEFAULT_PARTY_ROLE_ID = "0";
    static final String DEFAULT_PARTY_ROLE_NAME = "无";
    static final String DEFAULT_FRIEND_LIST = "无";
    /**
     * The only int default; it goes straight into PayParams.setCoinNum.
     */
    static final int DEFAULT_COIN_NUM = 1;

    /**
     * Held only in memory, so a new process starts with these fields null until submitExtraData
     * runs again.
     */
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    private String roleLevel;

    private static TinyDataCache _INSTANCE;

    private TinyDataCache() {
    }

    /**
     * Creates the instance on first use; the method's synchronized modifier makes concurrent first
     * calls share one instance.
     */
    public static synchronized TinyDataCache getInstance() {
        if (_INSTANCE == null) {
            synchronized (Object.class) {
                if (_INSTANCE == null) {
                    _INSTANCE = new TinyDataCache();
                }
            }
        }
        return _INSTANCE;
    }

    /**
     * Overwrites all five fields unconditionally; a null argument erases the earlier value rather
     * than keeping it. Writing through getInstance reaches the same object as this, since only one
     * instance is ever created.
     */
    void cacheGameServerAndRole(String serverId, String serverName, String roleId, String roleName, String roleLevel) {
        TinyDataCache.getInstance().setServerId(serverId);
        TinyDataCache.getInstance().setServerName(serverName);
        TinyDataCache.getInstance().setRoleId(roleId);
        TinyDataCache.getInstance().setRoleName(roleName);
        TinyDataCache.getInstance().setRoleLevel(roleLevel);
    }

    String getRoleId() {
        return roleId;
    }

    String getRoleLevel() {
        return roleLevel;
    }

    String getRoleName() {
        return roleName;
    }

    String getServerId() {
        return serverId;
    }

    String getServerName() {
        return serverName;
    }

    void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    void setServerId(String serverId) {
        this.serverId = serverId;
    }

    void setServerName(String serverName) {
        this.serverName = serverName;
    }
}
