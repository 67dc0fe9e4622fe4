/*
 * Adds event labels that subclasses fill in, plus app, channel and device identifiers captured
 * when the object is built; toMap replaces cip with the current IP when it serializes.
 */
package com.weltazo.model.basemodle;

import com.weltazo.ValneMexData;

/**
 * <p>
 * 描述：用于即时上报的数据基类
 */
public abstract class CImmediateBaseModel extends ImmediateBaseModel{

    public String cat;
    public String act;
    public String ic;
    public String des;

    private String apid = baseGetAppid();
    private String chid = baseGetChildId();
    private int gcid = baseGetCurrChannel();
    private int paid = baseGetPaid();
    private String iemio = baseGetIMEI();
    private String maco = baseGetMaco();
    private String androido = baseGetAndroID();
    private String cip = ValneMexData.getInstance().getIp();

}
