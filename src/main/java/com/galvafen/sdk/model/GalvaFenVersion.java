/*
 * Checks for a version update through the channel's version component, which init must set first.
 * checkUpdate reports code 1000023 "channel not support!" when there is no component or when the
 * component says it is not supported. That report goes out twice: once through
 * ValneMexConfig.buildResult and once through ValneMexSDK.onResult. Otherwise the check is handed
 * to the component.
 */
package com.galvafen.sdk.model;

import com.galvafen.sdk.ValneMexSDK;
import com.galvafen.sdk.common.ValneMexConfig;
import com.galvafen.sdk.utils.ComponentFactory;

/**
 * 版本更新接口
 */
public class GalvaFenVersion {

    private IVersion versionComponent;
    /**
     * instance
     */
    private static GalvaFenVersion instance = null;

    /**
     * 私有
     */
    private GalvaFenVersion() {
    }

    /**
     * 获取单例的实例
     *
     * @return GalvaFenVersion
     */
    public static GalvaFenVersion getInstance() {
        if (instance == null) {
            instance = new GalvaFenVersion();
        }
        return instance;
    }

    /**
     * 检查版本更新
     */
    public void checkUpdate() {
        if (versionComponent == null) {
            ValneMexConfig.buildResult(1000023, "channel not support!", null);
            ValneMexSDK.getInstance().onResult(1000023, "channel not support!");
        } else {
            // Passes null rather than a method name, so the component's own answer for null alone
            // decides whether checkUpdate runs.
            if (!versionComponent.isSupportMethod(null)) {
                ValneMexConfig.buildResult(1000023, "channel not support!", null);
                ValneMexSDK.getInstance().onResult(1000023, "channel not support!");
            } else {
                versionComponent.checkUpdate();
            }
        }
    }

    /**
     * 初始化SDK的Version组件
     */
    public void init() {

        versionComponent = (IVersion) ComponentFactory.getInstance().initComponent(ValneMexSDK.TYPE_VERSION);
    }
}
