/*
 * Describes one sub-event of a batch upload: the caller supplies act and des, while cat is fixed
 * to "AppTrace" and ts is stamped from ValneMexData at construction. checkParams tests act and cat
 * together.
 */
package com.weltazo.model.basemodle;

import com.weltazo.ValneMexData;
import com.galvafen.sdk.utils.StringUtil;

/**
 * <p>
 * 描述：批量上传子事件基类
 */
public class BatchEventModel {

    /**
     * act : 行为类型
     * cat : AppTrace
     * des : 具体描述
     * ts : 时间戳
     */

    private String act;
    private String cat;
    private String des;
    private long ts;
    public BatchEventModel(){
        initDefaultData();
    }

    public BatchEventModel(String act,String des){
        this.act = act;
        this.des = des;
        initDefaultData();
    }

    private void setCat(String cat) {
        this.cat = cat;
    }

    private void setTs(long ts) {
        this.ts = ts;
    }

    /**
     * Both constructors set cat through initDefaultData, so act is the value a caller must supply,
     * via the two-argument constructor or setAct.
     */
    public boolean checkParams(){
        return ! StringUtil.isEmpty(act,cat);
    }

    public String getAct() {
        return act;
    }

    public String getCat() {
        return cat;
    }

    public String getDes() {
        return des;
    }

    public long getTs() {
        return ts;
    }

    /**
     * Being public, a second call resets cat and restamps ts with the current time.
     */
    public void initDefaultData(){
        setCat("AppTrace");
        setTs( ValneMexData.getInstance().getOffsetTime());
    }

    public void setAct(String act) {
        this.act = act;
    }

    public void setDes(String des) {
        this.des = des;
    }
}
