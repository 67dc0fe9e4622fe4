/*
 * Adapts the IGPApi channel SDK to ValneMexSDK by turning each channel callback into an onResult
 * code and message. initSDK must run first: it reads APP_ID and APP_KEY, creates the channel API,
 * installs a logout observer, starts the channel's init and forwards activity lifecycle events.
 * Login and relogin share one user observer that reports uin and token as JSON. Pay, exit and
 * submitExtraData build channel objects from the game's data. The mIsInitSuc flag, set by a
 * successful init callback, gates login and chooses exit's path.
 */
package com.galvafen.sdk.p;

import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import com.flamingo.sdk.access.GPApiFactory;
import com.flamingo.sdk.access.GPExitResult;
import com.flamingo.sdk.access.GPPayResult;
import com.flamingo.sdk.access.GPSDKGamePayment;
import com.flamingo.sdk.access.GPSDKInitResult;
import com.flamingo.sdk.access.GPSDKPlayerInfo;
import com.flamingo.sdk.access.GPUploadPlayerInfoResult;
import com.flamingo.sdk.access.GPUserResult;
import com.flamingo.sdk.access.IGPApi;
import com.flamingo.sdk.access.IGPExitObsv;
import com.flamingo.sdk.access.IGPPayObsv;
import com.flamingo.sdk.access.IGPSDKInitObsv;
import com.flamingo.sdk.access.IGPSDKInnerEventObserver;
import com.flamingo.sdk.access.IGPUploadPlayerInfoObsv;
import com.flamingo.sdk.access.IGPUserObsv;
import com.galvafen.sdk.ActivityCallbackAdapter;
import com.galvafen.sdk.IActivityCallback;
import com.galvafen.sdk.ValneMexSDK;
import com.galvafen.sdk.GalvaFenSDKParams;
import com.galvafen.sdk.common.GalvaFenDialogUtil;
import com.galvafen.sdk.model.PayParams;
import com.galvafen.sdk.model.UserExtraData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bridges IGPApi callbacks to ValneMexSDK result codes. One instance is shared by GuoPanUser and
 * GuoPanPay.
 */
public class GuoPanSDK {
    /**
     * Read from the SDK params by parseSDKParams and passed unchanged to initSdk together with
     * APP_KEY.
     */
    private String APP_ID;
    private String APP_KEY;
    /**
     * Set in initSDK(params); login, logout, switchLogin, exit and submitExtraData call through
     * it, so they need initSDK to have run first.
     */
    private IGPApi mIGPApi;
    /**
     * Becomes true only when the init callback reports code 0; nothing in this class sets it back
     * to false.
     */
    private boolean mIsInitSuc;
    /**
     * Created on the first getInstance call; GuoPanUser and GuoPanPay both reach the same object
     * through it.
     */
    private static GuoPanSDK guoPanSDK;

    public static GuoPanSDK getInstance() {
        if (guoPanSDK == null) {
            guoPanSDK = new GuoPanSDK();
        }
        return guoPanSDK;
    }

    public void initSDK(GalvaFenSDKParams sdkParams) {
        parseSDKParams(sdkParams);
        // The channel API gets onCreate with the ValneMexSDK context before it is stored and used
        // by the observer and init calls below.
        GPApiFactory.getGPApi().onCreate(ValneMexSDK.getInstance().getContext());
        mIGPApi = GPApiFactory.getGPApi();
        // Logout and account switch raised from inside the channel both report 1000016, the same
        // code logout() sends, so the game handles either one as a logout.
        mIGPApi.setSDKInnerEventObserver(new IGPSDKInnerEventObserver() {
            @Override
            public void onSdkLogout() {
                ValneMexSDK.getInstance().onResult(1000016, "logout success");
            }

            @Override
            public void onSdkSwitchAccount() {
                ValneMexSDK.getInstance().onResult(1000016, "logout success");
            }
        });
        // The no-argument overload needs APP_ID and APP_KEY already parsed above; its outcome
        // arrives in onInitFinish.
        initSDK();
        // Each hook runs the adapter's default first, then passes the event to the channel API
        // with the ValneMexSDK context; every initSDK call adds another listener.
        ValneMexSDK.getInstance().addListener(IActivityCallback.class,new ActivityCallbackAdapter(){
            @Override
            public void onNewIntent(Intent newIntent) {
                super.onNewIntent(newIntent);
                GPApiFactory.getGPApi().onNewIntent(ValneMexSDK.getInstance().getContext());
            }

            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                super.onActivityResult(requestCode, resultCode, data);
                GPApiFactory.getGPApi().onActivityResult(ValneMexSDK.getInstance().getContext(), requestCode,
                        resultCode, data);
            }

            @Override
            public void onStart() {
                super.onStart();
                GPApiFactory.getGPApi().onStart(ValneMexSDK.getInstance().getContext());
            }

            @Override
            public void onStop() {
                super.onStop();
                GPApiFactory.getGPApi().onStop(ValneMexSDK.getInstance().getContext());
            }

            @Override
            public void onDestroy() {
                super.onDestroy();
                GPApiFactory.getGPApi().onDestroy(ValneMexSDK.getInstance().getContext());
            }

            @Override
            public void onPause() {
                super.onPause();
                GPApiFactory.getGPApi().onPause(ValneMexSDK.getInstance().getContext());
            }

            @Override
            public void onRestart() {
                super.onRestart();
                GPApiFactory.getGPApi().onRestart(ValneMexSDK.getInstance().getContext());
            }
        });
    }

    private void parseSDKParams(GalvaFenSDKParams sdkParams) {
        APP_ID = sdkParams.getString("APP_ID");
        APP_KEY = sdkParams.getString("APP_KEY");
    }

    private void initSDK() {
        mIGPApi.initSdk(ValneMexSDK.getInstance().getContext(), APP_ID, APP_KEY, new IGPSDKInitObsv() {
            @Override
            public void onInitFinish(GPSDKInitResult initResult) {
                // Code 0 reports 100001 and unlocks login; codes 1 to 3 all report 100002 with
                // different messages; any other code reports nothing and leaves mIsInitSuc false.
                switch (initResult.mInitErrCode) {
                    case 0:
                        ValneMexSDK.getInstance().onResult(100001, "初始化成功");
                        mIsInitSuc=true;
                        break;
                    case 1:
                        ValneMexSDK.getInstance().onResult(100002, "初始化网络错误");
                        break;
                    case 2:
                        ValneMexSDK.getInstance().onResult(100002, "初始化配置错误");
                        break;
                    case 3:
                        ValneMexSDK.getInstance().onResult(100002, "游戏需要更新");
                        break;
                }
            }
        });
    }

    /**
     * Shared by login and switchLogin, so both report through the same result codes.
     */
    private IGPUserObsv mGpuserObsv = new IGPUserObsv() {

        @Override
        public void onFinish(GPUserResult result) {
            // Code 0 builds a JSON object with uin and token keys and reports it as 100003; a JSON
            // failure reports 100004 instead and returns early so no success follows. Code 1
            // reports 100004; other codes report nothing.
            switch (result.mErrCode) {
                case 0:
                    JSONObject resultData = new JSONObject();
                    try {
                        resultData.put("uin", GPApiFactory.getGPApi().getLoginUin());
                        resultData.put("token", GPApiFactory.getGPApi().getLoginToken());
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ValneMexSDK.getInstance().onResult(100004, "解析异常");
                        return;
                    }
                    ValneMexSDK.getInstance().onResult(100003, resultData.toString());
                    break;
                case 1:
                    ValneMexSDK.getInstance().onResult(100004, "登录失败");
                    break;
            }
        }
    };

    public void login() {

        // Before a successful init, login only logs an error and sends no result to ValneMexSDK.
        if (!mIsInitSuc) {
            Log.e("GuoPanSDK", "请先初始化");
        } else {
            mIGPApi.login(ValneMexSDK.getInstance().getContext(), mGpuserObsv);
        }
    }

    public void pay(PayParams params) {
        // Checked against the channel's own login state, not mIsInitSuc; a logged-out user gets
        // only a log line and no pay result.
        if (!GPApiFactory.getGPApi().isLogin()) {
            Log.e(getClass().getSimpleName(), "请先登录");
            return;
        }
        GPSDKGamePayment payParam = new GPSDKGamePayment();
        payParam.mItemName = params.getProductName();
        payParam.mPaymentDes = params.getProductDesc();
        // Both price fields get the same value divided by 100, e.g. a price of 600 becomes 6.0f.
        payParam.mItemPrice = params.getPrice() / 100f;
        payParam.mItemOrigPrice = params.getPrice() / 100f;
        payParam.mCurrentActivity = ValneMexSDK.getInstance().getContext();
        payParam.mSerialNumber = params.getOrderID();
        payParam.mItemId = params.getProductId();
        payParam.mReserved = params.getExtension();
        payParam.mPlayerId = params.getRoleID();
        payParam.mPlayerNickName = params.getRoleName();
        payParam.mServerId = params.getServerID();
        payParam.mServerName = params.getServerName();
        payParam.mRate = params.getRatio();
        GPApiFactory.getGPApi().buy(payParam, new IGPPayObsv() {
            @Override
            public void onPayFinish(GPPayResult mPayResult) {
                // Codes 0 and 7 both report 100009; code 6 reports 1000011 with a background
                // polling message; any other code reports 1000010.
                switch (mPayResult.mErrCode) {
                    case 0:
                        ValneMexSDK.getInstance().onResult(100009, "购买成功");
                        break;
                    case 6:
                        ValneMexSDK.getInstance().onResult(1000011, "后台正在轮循购买");
                        break;
                    case 7:
                        ValneMexSDK.getInstance().onResult(100009, "后台购买成功");
                        break;
                    default:
                        ValneMexSDK.getInstance().onResult(1000010, "支付失败");
                        break;
                }
            }
        });
    }
    public void logout() {
        // Reports 1000016 right after calling the channel's logout, without waiting for any
        // channel callback.
        mIGPApi.logout();
        ValneMexSDK.getInstance().onResult(1000016,"logout success");
    }

    public void switchLogin() {
        // Reuses mGpuserObsv, so a relogin reports 100003 or 100004 just as login does.
        mIGPApi.reLogin(ValneMexSDK.getInstance().getContext(), mGpuserObsv);
    }

    public void exit() {
        // Without a successful init or a logged-in channel user, a local confirm dialog replaces
        // the channel's exit flow; confirming reports -1, cancelling only closes the dialog.
        if (!mIsInitSuc||!mIGPApi.isLogin()){
            GalvaFenDialogUtil.showAlertDialog(ValneMexSDK.getInstance().getContext(), "", "是否退出游戏？", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ValneMexSDK.getInstance().onResult(-1, "退出游戏！");
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }, null);
        }else {
            mIGPApi.exit(new IGPExitObsv() {
                @Override
                public void onExitFinish(GPExitResult gpExitResult) {
                    // Only result code 1 reports -1; any other code sends no exit result.
                    if(gpExitResult.mResultCode == 1) {
                        ValneMexSDK.getInstance().onResult(-1, "退出游戏！");
                    }
                }
            });
        }

    }

    public void submitExtraData(UserExtraData extraData) {
        GPSDKPlayerInfo gpsdkPlayerInfo=new GPSDKPlayerInfo();
        gpsdkPlayerInfo.mGameLevel=extraData.getRoleLevel();
        gpsdkPlayerInfo.mPlayerId=extraData.getRoleID();
        gpsdkPlayerInfo.mPlayerNickName=extraData.getRoleName();
        gpsdkPlayerInfo.mServerId=extraData.getServerID();
        gpsdkPlayerInfo.mServerName=extraData.getServerName();
        // Balance is sent as 0 whatever the extra data holds.
        gpsdkPlayerInfo.mBalance= 0.0F;
        gpsdkPlayerInfo.mGameVipLevel=extraData.getVip();
        gpsdkPlayerInfo.mPartyName=extraData.getPartyName();
        // Data types map to channel types: 1 to 100, 2 to 102, 3 to 101, 4 to 103; any other type
        // uploads nothing. Upload results are ignored in every branch.
        if(extraData.getDataType() == 2) {
            gpsdkPlayerInfo.mType=102;
            mIGPApi.uploadPlayerInfo(gpsdkPlayerInfo, new IGPUploadPlayerInfoObsv() {
                @Override
                public void onUploadFinish(GPUploadPlayerInfoResult gpUploadPlayerInfoResult) {

                }
            });
        }else if(extraData.getDataType() == 1){
            gpsdkPlayerInfo.mType=100;
            mIGPApi.uploadPlayerInfo(gpsdkPlayerInfo, new IGPUploadPlayerInfoObsv() {
                @Override
                public void onUploadFinish(GPUploadPlayerInfoResult gpUploadPlayerInfoResult) {

                }
            });
        }else if(extraData.getDataType() == 3) {
            gpsdkPlayerInfo.mType=101;
            mIGPApi.uploadPlayerInfo(gpsdkPlayerInfo, new IGPUploadPlayerInfoObsv() {
                @Override
                public void onUploadFinish(GPUploadPlayerInfoResult gpUploadPlayerInfoResult) {

                }
            });
        }else if(extraData.getDataType() == 4) {
            gpsdkPlayerInfo.mType=103;
            mIGPApi.uploadPlayerInfo(gpsdkPlayerInfo, new IGPUploadPlayerInfoObsv() {
                @Override
                public void onUploadFinish(GPUploadPlayerInfoResult gpUploadPlayerInfoResult) {

                }
            });
        }
    }
}
