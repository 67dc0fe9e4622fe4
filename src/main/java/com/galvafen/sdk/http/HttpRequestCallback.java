/*
 * Base OkHttp callback that turns a raw JSON reply into a typed result for subclasses. onResponse
 * parses the body into an HttpResponse envelope and checks its status against CODE_SUCCESS. It
 * then converts the data into the class given as the subclass's type argument. Every outcome ends
 * in resultSuccess or resultFail, which move to an Activity's UI thread when callbackOnUI was
 * called. HttpUtil reads the isBaseParam and isSign flags and writes the params map before the
 * call is enqueued.
 */
package com.galvafen.sdk.http;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.galvafen.sdk.utils.LogUtil;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public abstract class HttpRequestCallback<T> implements Callback {
    private boolean isBaseParam = true;
    private boolean isSign = true;
    /**
     * Final parameter map, possibly with base parameters and sign added, recorded by HttpUtil
     * before sending; it stays null until then.
     */
    private Map params;

    private Activity mActivity;

    /**
     * 回调在ui线程里执行
     *
     * @param activity
     * @return
     */
    public HttpRequestCallback callbackOnUI(Activity activity) {
        mActivity = activity;
        return this;
    }

    public Map getRequestParams() {
        return params;
    }


    /**
     * Reads the type argument of clazz's direct superclass and falls back to Object.class when the
     * superclass is not parameterized, the index is out of range, or the argument is itself
     * generic. For example, an anonymous new HttpRequestCallback<UserInfo>(){} yields
     * UserInfo.class, while HttpRequestCallback<List<UserInfo>> yields Object.class.
     */
    public static Class<Object> getSuperClassGenricType(final Class<?> clazz, final int index) {

        //返回表示此 Class 所表示的实体（类、接口、基本类型或 void）的直接超类的 Type。
        Type genType = clazz.getGenericSuperclass();

        if (!(genType instanceof ParameterizedType)) {
            return (Class<Object>) Object.class;
        }

        //返回表示此类型实际类型参数的 Type 对象的数组。
        Type[] params = ((ParameterizedType) genType).getActualTypeArguments();

        if (index >= params.length || index < 0) {
            return (Class<Object>) Object.class;

        }
        //类型参数不是Class时返回Object
        if (!(params[index] instanceof Class)) {
            return (Class<Object>) Object.class;
        }

        return (Class<Object>) params[index];

    }

    public Class<Object> getSuperclassTypeParameter() {
        return getSuperClassGenricType(getClass(), 0);
    }

    /**
     * 请求是否带基础参数（如device_id，channel, app_id等）
     * 默认为true
     *
     * @param isBaseParam
     */
    public HttpRequestCallback setBaseParam(boolean isBaseParam) {
        this.isBaseParam = isBaseParam;
        return this;
    }

    protected boolean isBaseParam() {
        return this.isBaseParam;
    }

    /**
     * 请求是否需要 MD5 sign
     * 默认为true
     *
     * @param isSign
     * @return
     */
    public HttpRequestCallback setSign(boolean isSign) {
        this.isSign = isSign;
        return this;
    }

    protected boolean isSign() {
        return this.isSign;
    }


    @Override
    public void onFailure(Call call, IOException e) {
        resultFail(HttpConstant.UNKNOWN, e.getMessage());
    }


    @Override
    public void onResponse(Call call, Response response) throws IOException {
        String result = response.body().string();
        LogUtil.d("http result:" + result);
        if (TextUtils.isEmpty(result)) {
            resultFail(HttpConstant.REQUEST_RESPONSE_EXCEPTION, "无响应");
        } else {
            try {
                HttpResponse httpResponse = JSON.parseObject(result, HttpResponse.class);
                if (httpResponse.getStatus() == HttpConstant.CODE_SUCCESS) {
                    // A String result passes the data through unchanged; any other target class is
                    // parsed from the data with fastjson.
                    if (getSuperclassTypeParameter().getName().equals(String.class.getName())) {
                        resultSuccess((T) httpResponse.getData());
                    } else {
                        resultSuccess((T) JSON.parseObject(httpResponse.getData(), getSuperclassTypeParameter()));
                    }
                } else {
                    resultFail(httpResponse.getStatus(), httpResponse.getMessage());
                }
            } catch (JSONException e) {
                // Parse errors are reported as UNKNOWN with the raw body in the message. When
                // onSuccess runs on this thread (no Activity set), exceptions it throws also land
                // in these catches.
                e.printStackTrace();
                resultFail(HttpConstant.UNKNOWN, "解析异常:" + result + "\n" + e.getMessage() + "\n" + JSON.toJSONString(e));
            } catch (Exception e) {
                resultFail(HttpConstant.UNKNOWN, "解析异常:" + result + "\n" + e.getMessage() + "\n" + JSON.toJSONString(e));
            }

        }
    }

    /**
     * Without an Activity the handler runs on the thread that called this method, which inside
     * onResponse is OkHttp's callback thread.
     */
    public final void resultSuccess(final T result) {
        if (mActivity != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onSuccess(result);
                }
            });
        } else {
            onSuccess(result);
        }
    }

    public abstract void onSuccess(T result);

    public final void resultFail(final int code, final String msg) {
        if (mActivity != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onFail(code, msg);
                }
            });
        } else {
            onFail(code, msg);
        }
    }

    public void onFail(int code, String msg) {

    }

    public void setRequestParams(Map<String, Object> params) {
        this.params = params;
    }
}
