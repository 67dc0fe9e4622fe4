/*
 * Builds the install event: fixed App/Install labels and OS name, plus device build, stored GPU
 * details and time captured at construction; toMap serializes these together with the
 * CImmediateBaseModel fields.
 */
package com.weltazo.model.beanmodel;

import com.weltazo.ValneMexData;
import com.weltazo.model.basemodle.CImmediateBaseModel;

/**
 * <p>
 * 描述：安装上报数据类
 */
public class InstallationModel extends CImmediateBaseModel{

    private String osn;
    private String deb;
    private String det;
    private String osv;
    private String gr;
    private String gv;

    /**
     * 偏移后的时间戳
     */
    private long ts;

    public InstallationModel(){
        cat = "App";
        act = "Install";
        osn = "android";
        ic = "TrackEvent";
        des = "install";
        deb = baseGetDeb();
        det = baseGetDet();
        osv = baseGetOS();
        // gr and gv stay "" until the GPU details are stored, and toMap then leaves both keys out.
        gr = baseGPURenderer();
        gv = baseGPUVendor();
        ts = ValneMexData.getInstance().getOffsetTime();
    }


    @Override
    public boolean checkParams() {
        return true;
    }


}
