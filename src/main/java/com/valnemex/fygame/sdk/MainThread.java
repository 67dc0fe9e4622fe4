/*
 * A Handler that runs game-issued SDK commands on the looper it was built with. send packs a
 * command type and a JSON string into a Bundle. handleMessage parses that string with fastjson and
 * dispatches on the type. Results come back through the one SdkCallBack created here, which init,
 * login, startGame and destoryGame share. Init is guarded by SdkCallBack's initing flag together
 * with the activity's inited flag, and login replays a cached result when there is one.
 */
package com.valnemex.fygame.sdk;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fy.myapplog.MyAppLog;
import com.galvafen.sdk.ValneMexSDK;
import com.galvafen.sdk.common.ValneMexConfig;
import com.galvafen.sdk.model.PayParams;
import com.galvafen.sdk.model.UserExtraData;

class MainThread extends Handler {
    private MainActivity activity = null;
    /**
     * Holds the SDK listener and the login cache; the handler keeps a single instance for its
     * lifetime.
     */
    private SdkCallBack sdkCallBack = null;

    public MainThread(MainActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
        sdkCallBack = new SdkCallBack(activity);
    }

    /**
     * ReportType.PAY (5) goes to MyAppLog as a purchase; any other dataType becomes UserExtraData
     * for the SDK. fastjson's getIntValue returns 0 for a missing key, so a missing serverId is
     * submitted as "0".
     */
    private void dataReport(JSONObject reportData) {
        int dataType = reportData.getIntValue("dataType");
        switch(dataType) {
            case ReportType.PAY:
                //上报付费
                myAppLogReport(reportData);
                break;
            default:
                //上报行为
                UserExtraData userExtraData = new UserExtraData();
                userExtraData.setDataType(dataType);
                userExtraData.setServerID(Integer.toString(reportData.getIntValue("serverId")));
                userExtraData.setServerName(reportData.getString("serverName"));
                userExtraData.setRoleID(Integer.toString(reportData.getIntValue("roleId")));
                userExtraData.setRoleName(reportData.getString("roleName"));
                userExtraData.setRoleLevel(Integer.toString(reportData.getIntValue("roleLevel")));
                userExtraData.setRoleCTime(reportData.getIntValue("roleCTime"));
                userExtraData.setRoleLevelIMTime(reportData.getIntValue("roleLevelIMTime"));
                userExtraData.setMoneyNum(Integer.toString(reportData.getIntValue("roleCoin")));
                ValneMexSDK.getInstance().submitExtraData(userExtraData);
                break;
        }
    }

    /**
     * initData is not read. setIniting runs before init, so a second INITSDK already queued
     * meanwhile finds the flag set and is skipped.
     */
    private void initSdk(JSONObject initData) {
        if(!sdkCallBack.isIniting() && !activity.isInited()) {  //没有正在初始化且尚未初始化
            sdkCallBack.setIniting();

            // 2.初始化设置
            ValneMexConfig sdkConfig = new ValneMexConfig();
            sdkConfig.setDebugState(false); //不开启测试

            //UI设置
            sdkConfig.setOrientation(1);

            //初始化
            sdkConfig.setAppId("YOUR_APP_ID");
            sdkConfig.setAppKey("YOUR_APP_KEY");

            // 3.初始化结果回调设置
            ValneMexSDK.getInstance().init(activity, sdkConfig, sdkCallBack.listener);
        }
    }

    /**
     * With no cached result the SDK login starts. Otherwise the cached values go to the same
     * listener callback the SDK would call, and the cache is cleared afterwards so the next call
     * performs a real login.
     */
    private void login() {
        LoginCache loginCache = sdkCallBack.getLoginCache();
        if(loginCache == null) { //没有缓存值
            ValneMexSDK.getInstance().login();
        } else {  //有缓存值，则直接调用回调
            //清除已经登录的缓存
            sdkCallBack.listener.onLoginResult(loginCache.code, loginCache.message, loginCache.userId, loginCache.token, loginCache.switchAccount);
            sdkCallBack.clearLoginCache();
        }
    }

    /**
     * Missing keys arrive as null for strings and 0 for getIntValue fields.
     */
    private void myAppLogReport(JSONObject reportData) {
        MyAppLog.getInstance().setPurchase(
                reportData.getString("type"),
                reportData.getString("productName"),
                reportData.getString("productId"),
                reportData.getIntValue("productCount"),
                reportData.getString("paychannel"),
                reportData.getString("currency"),
                reportData.getBoolean("is_success"),
                reportData.getIntValue("price"));
    }

    /**
     * Copies order fields from JSON by key; key case differs from the setters (orderId feeds
     * setOrderID), and missing int keys such as price become 0.
     */
    private void pay(JSONObject orderParams) {
        PayParams orderParam = new PayParams();
        orderParam.setFixedPay(orderParams.getBoolean("fixedPay")); //业务侧必须根据实际类型是真实填写
        orderParam.setProductId(orderParams.getIntValue("productId"));
        orderParam.setProductName(orderParams.getString("productName"));
        orderParam.setProductDesc(orderParams.getString("productDesc"));
        orderParam.setRatio(orderParams.getIntValue("ratio"));
        orderParam.setCoinName(orderParams.getString("coinName"));
        orderParam.setPrice(orderParams.getIntValue("price"));
        orderParam.setBuyNum(orderParams.getIntValue("buyNum"));
        orderParam.setOrderID(orderParams.getString("orderId"));
        orderParam.setExtension(orderParams.getString("extension"));

        ValneMexSDK.getInstance().pay(orderParam);
    }

    /**
     * Reports to the game side with 1/"success" after opening the account center, or 0 when the
     * SDK has none.
     */
    private void showAccountCenter() {
        if (ValneMexSDK.getInstance().hasAccountCenter()) {
            ValneMexSDK.getInstance().showAccountCenter();
            UnityMsgSender.sendUserCenter(1, "success");
        } else {
            UnityMsgSender.sendUserCenter(0, "not surpport");
        }
    }

    public int destoryGame() {
        return sdkCallBack.destoryGame();
    }

    @Override
    public void handleMessage(Message msg) {
        Bundle bundle = msg.getData();
        int type = bundle.getInt("type");
        // Both send overloads always set params, and the default "{}" parses to an empty object,
        // so key lookups in the handlers get defaults instead of failing.
        JSONObject obj = JSON.parseObject(bundle.getString("params"));

        // Types with no case, including 3, which MainThreadCmdType does not assign, are ignored.
        switch (type) {
            case MainThreadCmdType.INITSDK: //0
                Log.i(MainActivity.TAG, "initSdk");
                initSdk(obj);
                break;
            case MainThreadCmdType.DOLOGIN: //1
                Log.i(MainActivity.TAG, "doLogin");
                login();
                break;
            case MainThreadCmdType.DOLOGOUT: //2
                Log.i(MainActivity.TAG, "doLogout");
                ValneMexSDK.getInstance().logout();
                break;
            case MainThreadCmdType.DOPAY: //4
                Log.i(MainActivity.TAG, "doPay:" + obj.toString());
                pay(obj);
                break;
            case MainThreadCmdType.SHOWACCOUNTCENTER: //5
                Log.i(MainActivity.TAG, "show account center");
                showAccountCenter();
                break;
            case MainThreadCmdType.REQUESTSERVERS: //6
                Log.i(MainActivity.TAG, "requestServers");
                ValneMexSDK.getInstance().requestAvailableServer();
                break;
            case MainThreadCmdType.EXIT: //7
                Log.i(MainActivity.TAG, "exit");
                ValneMexSDK.getInstance().exit();
                break;
            case MainThreadCmdType.REPORT: //8
                Log.i(MainActivity.TAG, "datareport:" + obj.toString());
                dataReport(obj);
                break;
            default:
                break;
        }
    }

    //默认
    public int send(int type) {
        // Supplies "{}" so handleMessage always has JSON to parse.
        return send(type, "{}");
    }

    //带参数
    public int send(int type, String params) {
        // obtainMessage takes a pooled Message already targeted at this handler; the method always
        // returns 0, and the outcome arrives later through the callbacks.
        Message msg = obtainMessage();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("params", params);

        msg.setData(bundle);
        sendMessage(msg);
        return 0;
    }

    /**
     * Runs on the caller's thread, not through handleMessage.
     */
    public int startGame() {
        return sdkCallBack.startGame();
    }
}
