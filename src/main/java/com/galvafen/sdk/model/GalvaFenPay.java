/*
 * Sends a game's payment either to an in-app web page or to the channel's pay component. init must
 * run first, because pay does nothing until payComponent is set. pay replaces the server and role
 * fields with whatever TinyDataCache last received from GalvaFenUser.submitExtraData and fills the
 * remaining fields with fixed defaults. It then reads the JSON in the extension string to choose
 * the route. hasH5Pay is instance state, and it is set again on every call.
 */
package com.galvafen.sdk.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galvafen.sdk.ValneMexSDK;
import com.galvafen.sdk.http.HttpConstant;
import com.galvafen.sdk.utils.ComponentFactory;
import com.galvafen.sdk.utils.LogUtil;
import com.galvafen.sdk.widget.H5PayEntry;

/**
 * 支付接口
 */
public class GalvaFenPay {

    /**
     * Set only by init; if the factory returns null, every pay call is silently ignored.
     */
    private IPay payComponent;
    private boolean hasH5Pay = false;
    /**
     * instance
     */
    private static GalvaFenPay instance = null;

    /**
     * 私有
     */
    private GalvaFenPay() {
    }

    /**
     * 获取单例的实例
     *
     * @return GalvafenPay
     */
    public static GalvaFenPay getInstance() {
        if (instance == null) {
            instance = new GalvaFenPay();
        }
        return instance;
    }

    /**
     * 初始化
     */
    public void init() {
        payComponent = (IPay) ComponentFactory.getInstance().initComponent(ValneMexSDK.TYPE_PAY);
    }

    /**
     * 填充缓存的游戏信息后发起支付
     *
     * @param payParams 支付参数
     */
    public void pay(PayParams payParams) {
        if (payComponent != null) {
            // These stay null until submitExtraData has cached a role, and any values the caller
            // put in these fields are discarded.
            payParams.setServerID(TinyDataCache.getInstance().getServerId());
            payParams.setServerName(TinyDataCache.getInstance().getServerName());
            payParams.setRoleID(TinyDataCache.getInstance().getRoleId());
            payParams.setRoleName(TinyDataCache.getInstance().getRoleName());
            payParams.setRoleLevel(TinyDataCache.getInstance().getRoleLevel());
            payParams.setVip(TinyDataCache.DEFAULT_VIP_LEVEL);
            payParams.setPartyName(TinyDataCache.DEFAULT_PARTY_NAME);
            payParams.setCoinNum(TinyDataCache.DEFAULT_COIN_NUM);

            LogUtil.i("pay #" + payParams.toString());

            String url = "";
            try {
                // A null or empty extension skips JSON parsing and always takes the component
                // route.
                if ("".equals(payParams.getExtension()) || payParams.getExtension() == null) {
                    hasH5Pay = false;
                } else {
                    JSONObject jObj = JSON.parseObject(payParams.getExtension());
                    // Example: {"pm":1,"url":"/pay/a"} opens the web page at apiHost + "/pay/a";
                    // {"pm":1} with no url or an empty url falls back to the component;
                    // {"pm":0,"url":"/pay/a"} stores the url but still uses the component.
                    hasH5Pay = jObj.containsKey("pm") && jObj.getIntValue("pm")==1;
                    if(jObj.containsKey("url") && !"".equals(jObj.getString("url"))){
                        url = jObj.getString("url");
                    }else {
                        hasH5Pay = false;
                    }
                }
            } catch (Exception e) {
                // Malformed extension JSON makes parseObject throw, and the payment then goes to
                // the component instead.
                e.printStackTrace();
                hasH5Pay = false;
            }

            if(hasH5Pay){

                H5PayEntry.PayJob job = H5PayEntry.newPayJob();
                job.setActivity(ValneMexSDK.getInstance().getContext());
                // url is appended to apiHost, so it must be a path relative to that host.
                job.setWebUrl(HttpConstant.apiHost + url);
                new H5PayEntry(job).callJob();

            }else {
                // Reached when hasH5Pay is false, including every parse failure, so the component
                // receives the enriched payParams.
                payComponent.pay(payParams);
            }
        }
    }
}
