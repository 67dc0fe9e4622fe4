/*
 * Holds the common header of a batch upload: app and channel ids, the A_ID, M_ID and T_ID
 * parameters, the billing index, device identifiers, the OS name and the client IP. The
 * constructor fills every field once from the BaseMethod getters and ValneMexData, and getters and
 * setters then expose each value for reading or overriding.
 */
package com.weltazo.model.beanmodel;

import com.weltazo.ValneMexData;
import com.weltazo.model.basemodle.BaseMethod;

/**
 * <p>
 * 描述：批量上传数据信息
 */
public class BatchBaseModel extends BaseMethod {
    /**
     * apid : 应用ID
     * chid : 主包渠道ID
     * gcid : 分包渠道ID
     * aid : 商户ID
     * mid : 媒量ID
     * tid : 计费点ID
     * paid : 计费点ID
     */

    private String apid;
    private String chid;
    private int gcid;
    private String aid;
    private String mid;
    private String tid;
    /**
     * paid holds the int from getCurrFlag, whereas tid is the string T_ID with a "0" fallback; the
     * two come from different sources.
     */
    private int paid;
    private String iemio;
    private String maco;
    private String androido;

    public String getOsn() {
        return osn;
    }

    public void setOsn(String osn) {
        this.osn = osn;
    }

    /**
     * The constructor sets osn to "android", and it changes only through setOsn.
     */
    private String osn;

    private String cip;

    /**
     * These values are a snapshot: the IP, channel and billing index are read here and never
     * refreshed, unlike ImmediateBaseModel.toMap, which rereads cip. aid, chid and tid fall back
     * to "0" when empty, and mid is the int M_ID as text.
     */
    public BatchBaseModel(){
        setApid(baseGetAppid());
        setChid(baseGetChildId());
        setGcid(baseGetCurrChannel());
        setAid(baseGetAid());
        setMid(basetGetMid());
        setTid(baseGetTid());
        setPaid(baseGetPaid());
        setIemio(baseGetIMEI());
        setMaco(baseGetMaco());
        setAndroido(baseGetAndroID());
        setOsn("android");
        setCip( ValneMexData.getInstance().getIp());
    }

    public String getApid() {
        return apid;
    }

    public String getChid() {
        return chid;
    }

    public int getGcid() {
        return gcid;
    }

    public String getAid() {
        return aid;
    }

    public String getMid() {
        return mid;
    }

    public String getTid() {
        return tid;
    }

    public int getPaid() {
        return paid;
    }

    public String getIemio() {
        return iemio;
    }

    public String getMaco() {
        return maco;
    }

    public String getAndroido() {
        return androido;
    }

    public String getCip() {
        return cip;
    }

    public void setApid(String apid) {
        this.apid = apid;
    }

    public void setChid(String chid) {
        this.chid = chid;
    }

    public void setGcid(int gcid) {
        this.gcid = gcid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public void setPaid(int paid) {
        this.paid = paid;
    }

    public void setIemio(String iemio) {
        this.iemio = iemio;
    }

    public void setMaco(String maco) {
        this.maco = maco;
    }

    public void setAndroido(String androido) {
        this.androido = androido;
    }

    public void setCip(String cip) {
        this.cip = cip;
    }
}
