package com.galvafen.sdk.http;

import com.galvafen.sdk.common.ValneMexConfig;

public class HttpConstant {

    public static String httpHost;
    public static String httpHost2;
    public static String httpHost3;


    static {
        if (ValneMexConfig.HOST_DEBUG) {
            httpHost = "http://account-test.example/";
            httpHost2 = "http://api-test.example/";
            httpHost3 = "http://api-test.example/";
        } else {
            httpHost = "https://account.example/";
            httpHost2 = "https://api.example/";
            httpHost3 = "https://static.example/";
        }
    }

    public static final int REQUEST_TIME_OUT = 10;

    public static final int REQUEST_RESPONSE_EXCEPTION = -10001;

    //无网络错误
    public static final int NOT_NETWORK = 0;
    //未知错误，服务器出错
    public static final int UNKNOWN = 104;

    public static final int HTTP_RETRY_COUNT = 2;
    //HTTP 返回 的 code
    public static final int CODE_SUCCESS = 200;

    public static final String HTTP_ACCOUNT_BIND = httpHost + "bind";

    public static final String HTTP_ACCOUNT_LOGIN = httpHost + "login";

    public static final String HTTP_ACCOUNT_GUEST_LOGIN = httpHost + "auto_register";

    public static final String HTTP_ACCCOUNT_REGIST = httpHost + "register";

    public static final String HTTP_SEND_PHONE_CODE = httpHost + "send";

    public static final String HTTP_BIND_POHNE = httpHost + "save";

    public static final String HTTP_CREAT_PAY_ORDER = httpHost + "create_order";

    public static final String HTTP_QUERY_ANT = httpHost + "verify_addiction";

    public static final String HTTP_CHECK_UPDATA = httpHost + "version";

    public static final String HTTP_REAL_NAME = httpHost + "update_addiction";


    //调用SDK 初始化接口 获取配置
    public static final String HTTP_CONFIG_INIT = httpHost2 + "config/init";

    //调用SDK 获取订单ID
    public static final String HTTP_T_ORDER = httpHost2 + "pay/getOrderID";

    //token校验
    public static final String HTTP_VERIFY_ACCOUNT = httpHost2 + "user/verifyAccount";

    //获取token
    public static final String HTTP_OAUTH_TOKEN = httpHost2 + "oauth/token";


    //取得全部的服务器列表信息
    public static final String HTTP_SEVERS_ENTRY=httpHost3 + "server/all";

}
