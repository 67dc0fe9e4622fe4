/*
 * Supplies the device, build and SDK-configuration values that report models copy into their
 * fields. Each getter reads live from Build, ValneMexSDK, ValneMexData or local storage at call
 * time, so subclasses that call them in field initializers or constructors capture a snapshot
 * taken at construction. Several string id getters substitute "0" when the SDK parameter is empty,
 * while the int-based ones turn the stored number into text.
 */
package com.weltazo.model.basemodle;

import android.os.Build;
import android.text.TextUtils;

import com.weltazo.ValneMexData;
import com.weltazo.constant.Constant;
import com.galvafen.sdk.ValneMexSDK;
import com.galvafen.sdk.utils.StringUtil;
import com.galvafen.sdk.utils.GalvaFenDeviceUtils;
import com.weltazo.utils.GalvaFenSharedPUtils;

/**
 * <p>
 * 描述：基础类
 */
public abstract class BaseMethod {
    /**
     * 获取IMEI号
     */
    public String baseGetIMEI() {
        return GalvaFenDeviceUtils.getLocalDeviceId(ValneMexSDK.getInstance().getContext());
    }

    /**
     * 获取手机制造商
     */
    public String baseGetDeb() {
        return Build.MANUFACTURER;
    }

    /**
     * 获取手机型号
     */
    public String baseGetDet() {
        return Build.MODEL;
    }

    /**
     * 获取系统版本
     */
    public String baseGetOS() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 获取分包渠道
     */
    public int baseGetCurrChannel() {
        return ValneMexSDK.getInstance().getCurrChannel();
    }

    /**
     * 获取主包id
     */
    public String baseGetChildId() {
        String id = ValneMexSDK.getInstance().getSdkParams().getString("MASTER_ID");
        // An empty MASTER_ID becomes "0", so the report field is not blank; baseGetAid and
        // baseGetTid apply the same rule to A_ID and T_ID.
        return StringUtil.isEmpty(id) ? "0" : id;
    }

    /**
     * 获取商户ID
     */
    public String baseGetAid() {
        String id = ValneMexSDK.getInstance().getSdkParams().getString("A_ID");
        return StringUtil.isEmpty(id) ? "0" : id;
    }

    /**
     * 获取媒量Id
     */
    public String basetGetMid() {
        // Concatenating with "" turns the int parameter into text, e.g. an M_ID of 12 gives "12";
        // no "0" fallback is applied here, and baseGetMN works the same way for MN.
        return "" + ValneMexSDK.getInstance().getSdkParams().getInt("M_ID");
    }

    /**
     * 获取应用ID
     */
    public String baseGetAppid() {
        return ValneMexSDK.getInstance().getAppId();
    }

    /**
     * 获取计费点Id
     */
    public String baseGetTid() {
        String id = ValneMexSDK.getInstance().getSdkParams().getString("T_ID");
        return StringUtil.isEmpty(id) ? "0" : id;
    }

    /**
     * 获取计费点索引
     */
    public int baseGetPaid() {
        return ValneMexSDK.getInstance().getCurrFlag();
    }

    /**
     * 获取AndroidId
     */
    public String baseGetAndroID() {
        return GalvaFenDeviceUtils.getLocalAndroidId(ValneMexSDK.getInstance().getContext());
    }

    /**
     * 获取Mac地址
     */
    public String baseGetMaco() {
        String macStr = GalvaFenDeviceUtils.getLocalMac(ValneMexSDK.getInstance().getContext());
        // TextUtils.isEmpty treats null and "" alike, so both yield ""; any other value is
        // upper-cased, e.g. "ab:cd" becomes "AB:CD".
        return TextUtils.isEmpty(macStr) ? "" : macStr.toUpperCase();
    }

    public String baseGetDeviceId(){
        // Uses the activity from ValneMexData, not the ValneMexSDK context used by the other
        // device lookups.
        return GalvaFenDeviceUtils.getDeviceId(ValneMexData.getInstance().getActivity());
    }

    /**
     * 获取mn
     */
    public String baseGetMN() {
        return "" + ValneMexSDK.getInstance().getSdkParams().getInt("MN");
    }

    /**
     * 获取IP
     */
    public String baseGetIp(){
        return ValneMexData.getInstance().getIp();
    }

    /**
     * 获取偏移后的时间
     */
    public long baseGetTime(){
        // Models stamp their ts fields with this value, and ImmediateBaseModel.toMap reads the
        // same ValneMexData source again when serializing.
        return ValneMexData.getInstance().getOffsetTime();
    }

    /**
     * 获取GPU渲染器
     */
    public String baseGPURenderer(){
        // Read from local storage under Constant.GalvaFenGPURender; returns "" until a value has been
        // stored.
        return GalvaFenSharedPUtils.getString(ValneMexData.getInstance().getActivity(), Constant.GalvaFenGPURender,"");
    }

    /**
     * 获取GPU供应商
     */
    public String baseGPUVendor(){
        // Same storage lookup as baseGPURenderer but under the vendor key, with "" as the default.
        return GalvaFenSharedPUtils.getString(ValneMexData.getInstance().getActivity(),Constant.GalvaFenGPUVendor,"");
    }


}
