/*
 * Adds a fixed osn and the device build fields, captured at construction, to the
 * CImmediateBaseModel fields.
 */
package com.weltazo.model.basemodle;

/**
 * <p>
 * 描述：商业化事件基类
 */
public abstract class BusinessBaseModel extends CImmediateBaseModel {
    public String osn = "android";
    public String deb = baseGetDeb();
    public String det = baseGetDet();
    public String osv = baseGetOS();

}
