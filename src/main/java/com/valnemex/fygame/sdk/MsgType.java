/*
 * Codes for messages sent from Java back to the game side; the values are out of order and some
 * numbers are skipped.
 */
package com.valnemex.fygame.sdk;

class MsgType {
    //以下是java层往cs层的通讯消息
    public static final int NONE = 0;
    public static final int INIT_SDK = 1;
    public static final int LOGIN = 3;
    public static final int LOGOUT = 4;
    public static final int PAY = 5;
    public static final int USERCENTER = 10;
    public static final int REQUESTSERVERS = 15;  //请求服务器列表
    public static final int ANTIADDICTION = 6;
    public static final int EXIT = 8;
}
