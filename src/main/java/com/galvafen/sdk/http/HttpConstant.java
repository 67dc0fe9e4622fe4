/*
 * Holds the server hosts, timeouts, result codes and endpoint URLs for the HTTP layer. The static
 * block picks test or production hosts from ValneMexConfig.HOST_DEBUG. Every endpoint string is
 * then built once from those hosts when the class is first loaded, so changing a host field later
 * does not change any URL.
 */
package com.galvafen.sdk.http;

import com.galvafen.sdk.common.ValneMexConfig;

public class HttpConstant {

    /**
     * Assigned by the static block below, which must stay above the endpoint fields: static
     * initializers run in source order, so moving the block below them would build URLs that start
     * with "null".
     */
    public static String accountHost;
    public static String apiHost;
    public static String staticHost;


    static {
        if (ValneMexConfig.HOST_DEBUG) {
            accountHost = "http://account-test.example/";
            apiHost = "http://api-test.example/";
            staticHost = "http://api-test.example/";
        } else {
            accountHost = "https://account.example/";
            apiHost = "https://api.example/";
            staticHost = "https://static.example/";
        }
    }

    /**
     * In seconds; HttpUtil uses it only as the connect timeout.
     */
    public static final int REQUEST_TIME_OUT = 10;

    /**
     * Local code passed to onFail when a response body is empty, kept apart from the status codes
     * the server sends.
     */
    public static final int REQUEST_RESPONSE_EXCEPTION = -10001;

    //无网络错误
    public static final int NOT_NETWORK = 0;
    //未知错误，服务器出错
    public static final int UNKNOWN = 104;

    public static final int HTTP_RETRY_COUNT = 2;
    //HTTP 返回 的 code
    public static final int CODE_SUCCESS = 200;

    public static final String HTTP_ACCOUNT_BIND = accountHost + "bind";

    public static final String HTTP_ACCOUNT_LOGIN = accountHost + "login";

    public static final String HTTP_ACCOUNT_GUEST_LOGIN = accountHost + "auto_register";

    public static final String HTTP_ACCCOUNT_REGIST = accountHost + "register";

    public static final String HTTP_SEND_PHONE_CODE = accountHost + "send";

    public static final String HTTP_BIND_POHNE = accountHost + "save";

    public static final String HTTP_CREAT_PAY_ORDER = accountHost + "create_order";

    public static final String HTTP_QUERY_ANT = accountHost + "verify_addiction";

    public static final String HTTP_CHECK_UPDATA = accountHost + "version";

    public static final String HTTP_REAL_NAME = accountHost + "update_addiction";


    //调用SDK 初始化接口 获取配置
    public static final String HTTP_CONFIG_INIT = apiHost + "config/init";

    //调用SDK 获取订单ID
    public static final String HTTP_T_ORDER = apiHost + "pay/getOrderID";

    //token校验
    public static final String HTTP_VERIFY_ACCOUNT = apiHost + "user/verifyAccount";

    //获取token
    public static final String HTTP_OAUTH_TOKEN = apiHost + "oauth/token";


    //取得全部的服务器列表信息
    public static final String HTTP_SEVERS_ENTRY=staticHost + "server/all";

}
