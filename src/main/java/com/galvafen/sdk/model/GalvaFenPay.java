package com.galvafen.sdk.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galvafen.sdk.ValneMexSDK;
import com.galvafen.sdk.http.HttpConstant;
import com.galvafen.sdk.utils.ComponentFactory;
import com.galvafen.sdk.utils.LogUtil;
import com.galvafen.sdk.widget.Kothoth;

/**
 * 支付接口
 */
public class GalvaFenPay {

    private IPay payComponent;
    /**
     * Recomputed from the extension on every pay call. Only pay reads it.
     */
    private boolean hasKothoth = false;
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
        payComponent = (IPay) ComponentFactory.getInstance().initComponent(2);
    }

    /**
     * 填充缓存的游戏信息后发起支付
     *
     * @param payParams 支付参数
     */
    public void pay(PayParams payParams) {
        if (payComponent != null) {
            // Server and role values come from the last submitExtraData call and replace whatever
            // the caller set. If no submit has happened yet, they are null.
            payParams.setServerID(TinyDataCache.getInstance().getServerId());
            payParams.setServerName(TinyDataCache.getInstance().getServerName());
            payParams.setRoleID(TinyDataCache.getInstance().getRoleId());
            payParams.setRoleName(TinyDataCache.getInstance().getRoleName());
            payParams.setRoleLevel(TinyDataCache.getInstance().getRoleLevel());
            // Fixed defaults, not values from the game.
            payParams.setVip(TinyDataCache.DEFAULT_VIP_LEVEL);
            payParams.setPartyName(TinyDataCache.DEFAULT_PARTY_NAME);
            payParams.setCoinNum(TinyDataCache.DEFAULT_COIN_NUM);

            LogUtil.i("pay #" + payParams.toString());

            String url = "";
            try {
                // A null or empty extension always takes the channel path.
                if ("".equals(payParams.getExtension()) || payParams.getExtension() == null) {
                    hasKothoth = false;
                } else {
                    JSONObject jObj = JSON.parseObject(payParams.getExtension());
                    // The web path needs pm equal to 1 and a non-empty url. If either is missing,
                    // or the JSON does not parse, the code falls back to payComponent.pay.
                    hasKothoth = jObj.containsKey("pm") && jObj.getIntValue("pm")==1 ? true : false;
                    if(jObj.containsKey("url") && !"".equals(jObj.getString("url"))){
                        url = jObj.getString("url");
                    }else {
                        hasKothoth = false;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                hasKothoth = false;
            }

            if(hasKothoth){

                Kothoth.Yog yog = Kothoth.newPayJob();
                yog.setActivity(ValneMexSDK.getInstance().getContext());
                // url is appended to httpHost2, so it must be a path relative to that host.
                yog.setWebUrl(HttpConstant.httpHost2 + url);
                new Kothoth(yog).callJob();

            }else {
                payComponent.pay(payParams);
            }
        }
    }
}
