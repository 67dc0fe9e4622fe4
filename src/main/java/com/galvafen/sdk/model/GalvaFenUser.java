/*
 * Passes user actions to the channel's user component and silently ignores each one until init has
 * set a component. getToken is the exception: it makes its own blocking HTTP exchange of a session
 * id for the user's profile. On success it stores the profile in ValneMexSDK and starts the
 * anti-addiction query. submitExtraData caches the server and role in TinyDataCache, where
 * GalvaFenPay.pay reads them, so a payment made before the first submit carries null role data.
 */
package com.galvafen.sdk.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.galvafen.sdk.ValneMexSDK;
import com.galvafen.sdk.http.HttpConstant;
import com.galvafen.sdk.http.HttpUtil;
import com.galvafen.sdk.model.bean.AccessToken;
import com.galvafen.sdk.model.bean.GalvaFenUserModel;
import com.galvafen.sdk.utils.ComponentFactory;
import com.galvafen.sdk.utils.LogUtil;
import com.galvafen.sdk.utils.StringUtil;
import com.weltazo.utils.GalvaFenSharedPUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户接口
 */
public class GalvaFenUser {

    private IUser userComponent;
    /**
     * instance
     */
    private static GalvaFenUser instance = null;

    /**
     * 私有
     */
    private GalvaFenUser() {
    }

    /**
     * 获取单例的实例
     *
     * @return GalvaFenUser
     */
    public static GalvaFenUser getInstance() {
        if (instance == null) {
            instance = new GalvaFenUser();
        }
        return instance;
    }

    /**
     * 退出
     */
    public void exit() {
        if (userComponent != null) {
            userComponent.exit();
        }
    }

    /**
     * Waits for httpSynPost to finish. Returns null on an empty body, a status other than 200,
     * empty data, or any exception. A rejected status also removes the stored "galvafen_key_token2"
     * entry.
     */
    public AccessToken getToken(String sid) {
        AccessToken result = null;
        try {
            Map<String, String> params = new HashMap<>(1);
            params.put("sid", sid);
            // This is a blocking call, so getToken cannot return until the HTTP exchange finishes
            // or fails.
            String strData = HttpUtil.getInstance().httpSynPost(HttpConstant.HTTP_OAUTH_TOKEN, params, true, false);
            if (TextUtils.isEmpty(strData)) return result;
            JSONObject jobj = JSONObject.parseObject(strData);
            String data = jobj.getString("data");
            int status = jobj.getIntValue("status");
            String message = jobj.getString("message");
            // A success status is not enough on its own; with an empty data field the call counts
            // as a failure and the stored token is removed.
            if (status == HttpConstant.CODE_SUCCESS && !StringUtil.isEmpty(data)) {
                GalvaFenUserModel galvaFenUserModel = JSON.parseObject(data, GalvaFenUserModel.class);
                result = galvaFenUserModel;
                LogUtil.d("用户信息已获取");
                // The profile is published before queryAntiAddiction, so the component can rely on
                // user info already being set when its query runs.
                ValneMexSDK.getInstance().setUserInfo(galvaFenUserModel);
                GalvaFenUser.getInstance().queryAntiAddiction();
            } else {
                LogUtil.e("get token fail!code:" + status + ",message:" + message);
                GalvaFenSharedPUtils.remove(ValneMexSDK.getInstance().getContext(), "galvafen_key_token2");
                return null;
            }
        } catch (JSONException e) {
            LogUtil.e("get token result json error!", e);
        } catch (Throwable e) {
            LogUtil.e("get token fail!", e);
        }
        return result;
    }

    public boolean hasAccountCenter() {
        // Without a component the answer is false; otherwise the component decides for the method
        // name given.
        return (userComponent == null) ? false : userComponent.isSupportMethod("showAccountCenter");
    }

    public boolean hasLogout() {
        return (userComponent == null) ? false : userComponent.isSupportMethod("logout");
    }

    public boolean hasSwitchLogin() {
        return (userComponent == null) ? false : userComponent.isSupportMethod("switchLogin");
    }

    /**
     * 隐藏浮标
     */
    public void hideFloatMenu() {
        if (userComponent != null) {
            userComponent.hideFloatMenu();
        }
    }

    /**
     * 初始化
     */
    public void init() {
        userComponent = (IUser) ComponentFactory.getInstance().initComponent(ValneMexSDK.TYPE_USER);
    }

    /**
     * 登录
     */
    public void login() {
        if (userComponent != null) {
            userComponent.login();
        }
    }

    /**
     * 退出登录
     */
    public void logout() {
        if (userComponent != null) {
            userComponent.logout();
        }
    }

    public void queryAntiAddiction() {
        if (userComponent != null) {
            userComponent.queryAntiAddiction();
        }
    }

    /**
     * 实名制
     */
    public void realNameRegister() {
        if (userComponent != null) {
            userComponent.realNameRegister();
        }
    }

    /**
     * 显示渠道的账号中心
     */
    public void showAccountCenter() {
        if (userComponent != null) {
            userComponent.showAccountCenter();
        }
    }

    /**
     * 显示浮标
     */
    public void showFloatMenu() {
        if (userComponent != null) {
            // Only this method hands its work to the main thread, so the float menu appears after
            // showFloatMenu has returned.
            ValneMexSDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    userComponent.showFloatMenu();
                }
            });
        }
    }

    /**
     * 提交游戏玩家角色信息
     *
     * @param extraData 玩家信息
     */
    public void submitExtraData(UserExtraData extraData) {
        if (userComponent != null) {
            // The cache takes the game's own server and role values before the defaults below
            // overwrite other fields, so these five values are what later payments use.
            TinyDataCache.getInstance().cacheGameServerAndRole(
                    extraData.getServerID(),
                    extraData.getServerName(),
                    extraData.getRoleID(),
                    extraData.getRoleName(),
                    extraData.getRoleLevel());

            // Whatever the game set for these fields is replaced, so the component always receives
            // TinyDataCache's fixed values for them.
            extraData.setPartyID(TinyDataCache.DEFAULT_PARTY_ID);
            extraData.setPartyName(TinyDataCache.DEFAULT_PARTY_NAME);
            extraData.setProfessionID(TinyDataCache.DEFAULT_PROFESSION_ID);
            extraData.setProfession(TinyDataCache.DEFAULT_PROFESSION_NAME);
            extraData.setGender(TinyDataCache.DEFAULT_GENDER);
            extraData.setPower(TinyDataCache.DEFAULT_POWER);
            extraData.setPartyRoleID(TinyDataCache.DEFAULT_PARTY_ROLE_ID);
            extraData.setPartyRoleName(TinyDataCache.DEFAULT_PARTY_ROLE_NAME);
            extraData.setFriendList(TinyDataCache.DEFAULT_FRIEND_LIST);
            extraData.setVip(TinyDataCache.DEFAULT_VIP_LEVEL);

            LogUtil.i("submitExtraData #" + extraData.toString());
            userComponent.submitExtraData(extraData);
        }
    }

    public void switchLogin() {
        if (userComponent != null) {
            userComponent.switchLogin();
        }
    }
}
