/*
 * Command codes that MainActivity sends through MainThread.send and handleMessage switches on; 3
 * is not assigned.
 */
package com.valnemex.fygame.sdk;

class MainThreadCmdType {
    //以下是c#调用java层的主线程命令
    public static final int INITSDK = 0;      //SDK初始化
    public static final int DOLOGIN = 1;      //登录
    public static final int DOLOGOUT = 2;     //注销
    public static final int DOPAY = 4;        //充值
    public static final int SHOWACCOUNTCENTER = 5; //账户中心
    public static final int REQUESTSERVERS = 6;    //请求服务器列表
    public static final int EXIT = 7;         //退出到游戏之外
    public static final int REPORT = 8;       //上报行为
}
