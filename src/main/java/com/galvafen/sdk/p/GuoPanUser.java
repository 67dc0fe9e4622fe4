/*
 * User adapter that initialises the shared GuoPanSDK when constructed, then forwards login,
 * logout, switch login, exit and extra-data calls to it after the base adapter's version of each
 * runs.
 */
package com.galvafen.sdk.p;

import android.app.Activity;

import com.galvafen.sdk.ValneMexSDK;
import com.galvafen.sdk.model.UserExtraData;
import com.galvafen.sdk.model.GalvaFenUserAdapter;
import com.galvafen.sdk.utils.ArraysUtil;

/**
 * @hide
 */
public class GuoPanUser extends GalvaFenUserAdapter {
    /**
     * isSupportMethod looks names up in this array, so a method added below must also be listed
     * here to be reported as supported.
     */
    private String[] supportedMethods={"login","logout","switchLogin","submitExtraData","exit"};

    public GuoPanUser(Activity activity){
        // The Activity argument is not used; the params come from ValneMexSDK's getSdkParams.
        GuoPanSDK.getInstance().initSDK(ValneMexSDK.getInstance().getSdkParams());
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return ArraysUtil.contain(supportedMethods,methodName);
    }

    @Override
    public void login() {
        super.login();
        GuoPanSDK.getInstance().login();
    }

    @Override
    public void logout() {
        super.logout();
        GuoPanSDK.getInstance().logout();
    }

    @Override
    public void switchLogin() {
        super.switchLogin();
        GuoPanSDK.getInstance().switchLogin();
    }

    @Override
    public void exit() {
        super.exit();
        GuoPanSDK.getInstance().exit();
    }

    @Override
    public void submitExtraData(UserExtraData extraData) {
        super.submitExtraData(extraData);
        GuoPanSDK.getInstance().submitExtraData(extraData);
    }
}
