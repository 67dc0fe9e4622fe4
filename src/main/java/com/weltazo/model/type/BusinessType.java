/*
 * Lists the game lifecycle events: creation, login, role creation, logout and exit.
 */
package com.weltazo.model.type;

public enum BusinessType {

    /**
     * 游戏创建
     */
    GAME_CREATE,
    /**
     * 登录成功
     */
    GAME_LOGIN,
    /**
     * 角色创建
     */
    CREATE_ROLE,
    /**
     * 游戏登出
     */
    LOGOUT,
    /**
     * 游戏退出
     */
    EXIT
}
