/*
 * Builds, signs and sends form requests over one shared OkHttpClient. The async httpGet/httpPost
 * path first checks connectivity and can merge device and app base parameters. It then replaces
 * null values with empty strings, can sort the keys and add an MD5 sign, records the final map on
 * the callback, and enqueues the call. The httpSyn* methods do the same preparation but block on
 * execute and return the raw body string, or an empty string when there is no network or an I/O
 * error occurs. Parameter maps are modified in place.
 */
package com.galvafen.sdk.http;

import android.os.Build;
import android.text.TextUtils;

import com.galvafen.sdk.ValneMexSDK;
import com.galvafen.sdk.common.ValneMexConfig;
import com.galvafen.sdk.utils.DataFormatUtil;
import com.galvafen.sdk.utils.LogUtil;
import com.galvafen.sdk.utils.MD5;
import com.galvafen.sdk.utils.GalvaFenDeviceUtils;
import com.galvafen.sdk.utils.GalvaFenResourceUtil;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class HttpUtil {


    /**
     * 单例
     */

    private static HttpUtil httpUtil;

    private OkHttpClient httpClient;

    /**
     * Only the connect timeout is set; read and write timeouts keep OkHttp's defaults.
     */
    private HttpUtil() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(HttpConstant.REQUEST_TIME_OUT, TimeUnit.SECONDS);

        httpClient = builder.build();
    }

    /***
     * 将基础参数添加到参数集合中
     * @param params
     * @return
     */
    private Map<String, Object> appendBaseParams(Map params) {
        // Writes into the caller's map and returns that same map, so any existing entries with
        // these keys are overwritten. The A_ID, M_ID, T_ID and MN values are read from the SDK
        // params as ints and turned into strings.
        params.put("app_id", ValneMexSDK.getInstance().getAppId());//商家分配的appId
        params.put("channel", DataFormatUtil.formatString(ValneMexSDK.getInstance().getCurrChannel()));//渠道
        params.put("package_id", ValneMexSDK.getInstance().getCurrFlag() + "");//包ID
        params.put("api_version", ValneMexConfig.API_VERSION);//API版本
        params.put("sdk_version", ValneMexConfig.SDK_VERSION);//SDK版本
        params.put("mac", GalvaFenDeviceUtils.getLocalMac(ValneMexSDK.getInstance().getContext()));//手机MAC地址
        params.put("device_id", GalvaFenDeviceUtils.getDeviceId(ValneMexSDK.getInstance().getContext()));
        // Seconds since the epoch; for example, 1700000000123 ms becomes 1700000000.
        params.put("time", DataFormatUtil.formatString(System.currentTimeMillis() / 1000));//时间戳
        params.put("osn", "android");
        params.put("iemio", GalvaFenDeviceUtils.getLocalDeviceId(ValneMexSDK.getInstance().getContext()));
        params.put("udid", GalvaFenDeviceUtils.getLocalAndroidId(ValneMexSDK.getInstance().getContext()));
        params.put("gcid", ValneMexSDK.getInstance().getCurrChannel() + "");
        params.put("aid", ValneMexSDK.getInstance().getSdkParams().getInt("A_ID") + "");
        params.put("mid", ValneMexSDK.getInstance().getSdkParams().getInt("M_ID") + "");
        params.put("tid", ValneMexSDK.getInstance().getSdkParams().getInt("T_ID") + "");
        params.put("mn", ValneMexSDK.getInstance().getSdkParams().getInt("MN") + "");
        params.put("deb", Build.MANUFACTURER);
        params.put("det", Build.MODEL);
        params.put("osv", GalvaFenDeviceUtils.getOsVersionNumber());
        params.put("chid", ValneMexSDK.getInstance().getMasterID());

        return params;
    }


    /**
     * 生成sign
     *
     * @param params
     * @return
     */
    private String buildSign(Map<String, Object> params) {
        // Iterates in the map's own order; sortMD5Sign passes a key-sorted TreeMap, so the string
        // is stable. For {a=1, b=2} the string is a=1&b=2. The app key is then appended with no
        // separator before hashing, and sign and sign_type are added only afterwards, so they are
        // never part of it.
        Set<Map.Entry<String, Object>> entrySet = params.entrySet();

        StringBuilder signStrb = new StringBuilder();

        for(Map.Entry<String, Object> param:entrySet) {
            String key = param.getKey();

            Object value = param.getValue();

            // Entries with null or empty keys are left out of the signed string but are still
            // sent.
            if(TextUtils.isEmpty(key)){
                continue;
            }

            signStrb.append(key).append("=").append(value).append("&");
        }

        // Drops the trailing separator left by the loop.
        signStrb.deleteCharAt(signStrb.lastIndexOf("&"));

        LogUtil.d("signStr:" + signStrb.toString());

        signStrb.append(ValneMexSDK.getInstance().getAppKey());

        return MD5.md5(signStrb.toString());
    }

    /**
     * 清除参数中的空值
     * @param params
     * @return
     */
    private Map<String, Object> clearEmptyParam(Map<String, Object> params){
        // Null values become empty strings, so they are signed as key= and the later toString
        // calls in requestGet and requestPost get a non-null value.
        Set<Map.Entry<String, Object>> paramSet = params.entrySet();

        for (Map.Entry<String, Object> param:paramSet) {
            String key = param.getKey();

            if(param.getValue() == null){
                params.put(key, "");
            }
        }

        return params;

    }

    /**
     * Created lazily on the first call and reused afterwards.
     */
    public static HttpUtil getInstance() {
        if (httpUtil == null) {
            httpUtil = new HttpUtil();
        }
        return httpUtil;
    }

    /**
     * 请求的url，“？”后面带的参数
     *
     * @param url    请求的url
     * @param params 参数列表
     * @return
     */
    private Call requestGet(String url, Map params) {
        LogUtil.d("http request:\n url:" + url + "\n params:" + params.toString());
        Set<Map.Entry> entries = params.entrySet();

        StringBuilder builder = new StringBuilder();

        builder.append(url + "?");

        Iterator<Map.Entry> iterator = entries.iterator();
        while (iterator.hasNext()) {
            Map.Entry next = iterator.next();
            // Only values are URL-encoded, using the platform default charset, so "a b" becomes
            // a+b; keys are appended as they are.
            builder.append(next.getKey() + "=" + URLEncoder.encode(next.getValue().toString()));
            if (iterator.hasNext()) {
                builder.append("&");
            }
        }

        String urlStr = builder.toString();


        Request request = new Request.Builder().url(urlStr).build();
        return httpClient.newCall(request);
    }

    /**
     * 按key值进行排序，并添加MD5 sign
     *
     * @param params
     * @return
     */
    private Map<String, Object> sortMD5Sign(Map params) {
        // Sorting comes before signing so the signed string has keys in ascending String order,
        // for example app_id before channel. A null or empty input map makes sortMapByKey return
        // null.
        Map<String, Object> map = sortMapByKey(params);

        String sign = buildSign(map);

        map.put("sign", sign);
        map.put("sign_type", "MD5");

        return map;
    }

    /**
     * 对addMap 按照key字段排序的方法
     *
     * @param addMap
     * @return
     */
    private Map<String, Object> sortMapByKey(Map<String, Object> addMap) {
        if (addMap == null || addMap.isEmpty()) {
            return null;
        }

        // compareTo gives plain lexicographic order by UTF-16 char values, so uppercase keys sort
        // before lowercase ones.
        Map<String, Object> sortMap = new TreeMap<String, Object>(new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                return o1.compareTo(o2);
            }
        });

        sortMap.putAll(addMap);

        return sortMap;
    }

    /**
     * 发送GET请求
     *
     * @param url ：对应的接口URL
     */
    public void httpGet(String url, Map params, final HttpRequestCallback callback) {

        // With no network, the callback's onFail is called directly on the calling thread; this
        // skips resultFail and so ignores callbackOnUI.
        if (callback != null && !GalvaFenDeviceUtils.isNetworkAvailable(ValneMexSDK.getInstance().getContext())) {
            callback.onFail(HttpConstant.NOT_NETWORK,
                    GalvaFenResourceUtil.getStrValue(ValneMexSDK.getInstance().getContext(), "xy_code_network_err"));
            return;
        }

        //添加 公共参数
        Map<String, Object> paramsMap = callback.isBaseParam() ? appendBaseParams(params) : params;
        //清空 paramsMap 所有参数中的null,替换为""
        paramsMap = clearEmptyParam(paramsMap);
        // Signing runs after the null clearing, so empty values are signed as key= exactly as they
        // will be sent.
        if (callback.isSign()) {
            //生成md5
            paramsMap = sortMD5Sign(paramsMap);
        }
        //记录 请求参数
        callback.setRequestParams(paramsMap);
        //发起请求
        Call call = requestGet(url, paramsMap);
        // enqueue runs the request on OkHttp's dispatcher threads and later calls the callback's
        // onResponse or onFailure.
        call.enqueue(callback);
    }
    /**
     * 发送POST请求
     *
     * @param url：对应的接口URL
     */
    public void httpPost(String url, Map params, final HttpRequestCallback callback) {

        if (!GalvaFenDeviceUtils.isNetworkAvailable(ValneMexSDK.getInstance().getContext())) {
            callback.onFail(HttpConstant.NOT_NETWORK,
                    GalvaFenResourceUtil.getStrValue(ValneMexSDK.getInstance().getContext(), "xy_code_network_err"));
            return;
        }
        //添加 基础参数
        Map<String, Object> paramsMap = callback.isBaseParam() ? appendBaseParams(params) : params;
        //清空 paramsMap 所有参数中的null,替换为""
        paramsMap = clearEmptyParam(paramsMap);
        if (callback.isSign()) {
            //生成md5
            paramsMap = sortMD5Sign(paramsMap);
        }
        callback.setRequestParams(paramsMap);
        // Same preparation as httpGet, but the parameters travel as a form body instead of a query
        // string.
        Call call = requestPost(url, paramsMap);
        call.enqueue(callback);
    }

    /**
     * 创建POST请求
     *
     * @param url:请求地址
     * @param params
     * @return
     */
    public Call requestPost(String url, Map params) {
        LogUtil.d("http request:\n url:" + url + "\n params:" + params.toString());

        Set<Map.Entry> entries = params.entrySet();
        FormBody.Builder formBodyBuilder = new FormBody.Builder();
        // Each key is cast to String and each value is sent through toString, so values must be
        // non-null by this point.
        for (Map.Entry entry : entries) {
            //key是str类型
            //Value对应的是object类型
            formBodyBuilder.add((String) entry.getKey(), entry.getValue().toString());
        }
        FormBody formBody = formBodyBuilder.build();

        Request request =
                new Request.Builder()
                        .url(url)
                        .method("POST", formBody)
                        .build();
        return httpClient.newCall(request);
    }



    /**
     * Get  不开新线程  同步请求
     *
     * @param url
     * @param params
     * @return
     */
    public String httpSynGet(String url, Map params) {
        // Sends params as given, with no base parameters and no sign.
        return httpSynGet(url, params, false, false);
    }

    /**
     * Get  不开新线程  同步请求
     *
     * @param url
     * @param params
     * @return
     */
    public String httpSynGet(String url, Map params, boolean isBaseParam, boolean isSign) {

        // The empty string is also the result for no network and for I/O failures, so callers
        // cannot tell those apart from an empty body.
        String result = "";

        if (!GalvaFenDeviceUtils.isNetworkAvailable(ValneMexSDK.getInstance().getContext())) {
            return result;
        }

        params = isBaseParam ? appendBaseParams(params) : params;
        params = clearEmptyParam(params);

        params = isSign ? sortMD5Sign(params) : params;

        Call call = requestGet(url, params);

        try {
            // execute blocks the calling thread until the reply arrives.
            result = call.execute().body().string();
            LogUtil.d("http response：" + result);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Post 请求  不开新线程  同步请求
     *
     * @param url
     * @param params
     * @return
     */
    public String httpSynPost(String url, Map params) {
        // Sends params as given, with no base parameters and no sign.
        return httpSynPost(url, params, false, false);
    }

    /**
     * Post 请求  不开新线程  同步请求
     *
     * @param url
     * @param params
     * @return
     */
    public String httpSynPost(String url, Map params, boolean isBaseParam, boolean isSign) {

        // Returns the raw body whatever the HTTP status; an empty string means no network or an
        // I/O error.
        String result = "";

        if (!GalvaFenDeviceUtils.isNetworkAvailable(ValneMexSDK.getInstance().getContext())) {
            return result;
        }

        params = isBaseParam ? appendBaseParams(params) : params;
        params = clearEmptyParam(params);

        params = isSign ? sortMD5Sign(params) : params;

        Call call = requestPost(url, params);

        try {
            result = call.execute().body().string();
            LogUtil.d("http response：" + result);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return result;
    }

}
