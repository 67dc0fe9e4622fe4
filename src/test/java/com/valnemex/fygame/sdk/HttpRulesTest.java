/*
 * Checks the HTTP rules of HttpUtil and HttpRequestCallback. A signed POST must carry the base
 * params plus an MD5 sign of the sorted params. Parsed answers must turn an empty body, a non-200
 * status or non-JSON text into onFail, and a 200 answer's data into the callback's type argument.
 */
package com.valnemex.fygame.sdk;

import com.alibaba.fastjson.JSONObject;
import com.galvafen.sdk.http.HttpRequestCallback;
import com.galvafen.sdk.http.HttpUtil;
import com.galvafen.sdk.utils.MD5;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Callable;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class HttpRulesTest extends GameTest {

    /**
     * Keeps what the callback was given.
     */
    static class Answer<T> extends HttpRequestCallback<T> {
        /**
         * volatile, because the callback may set it on an OkHttp thread while the test thread
         * polls it.
         */
        volatile String result;

        @Override
        public void onSuccess(T data) {
            result = "success " + data;
        }

        @Override
        public void onFail(int code, String msg) {
            result = code + " " + msg;
        }

        Answer<T> parse(String body) throws Exception {
            // Passes a 200 response with the given body straight to onResponse with no Call, so
            // parsing is checked without any network.
            onResponse(null, new Response.Builder().request(new Request.Builder().url("http://api.example/").build())
                    .protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body(ResponseBody.create(MediaType.get("application/json"), body)).build());
            return this;
        }
    }

    public static class Level {
        public int k;

        @Override
        public String toString() {
            return "level " + k;
        }
    }

    @Test
    public void signedPostsCarryBaseParamsAndAnMd5OfTheSortedParams() throws Exception {
        Game.start();
        Game.await(MsgType.INIT_SDK);
        Map<String, Object> params = new HashMap<>();
        params.put("zone", "2");
        // A null value must be posted as an empty string, as the name check below shows.
        params.put("name", null);
        final Answer<JSONObject> answer = new Answer<>();
        HttpUtil.getInstance().httpPost("http://api.example/rules", params, answer);
        Game.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return answer.result != null;
            }
        });
        // The same -10001 result that parse gives for an empty body, so the request's answer is
        // not one the callback accepts.
        assertEquals("-10001 无响应", answer.result);

        TreeMap<String, String> form = new TreeMap<>(servers.lastForm("api.example/rules"));
        assertEquals("", form.get("name"));
        assertEquals("1005", form.get("channel"));
        assertEquals("2", form.get("package_id"));
        assertEquals("25", form.get("chid"));
        assertEquals("YOUR_APP_ID", form.get("app_id"));
        // sign_type and sign are removed because the rest of the form is what gets signed.
        assertEquals("MD5", form.remove("sign_type"));
        String sign = form.remove("sign");
        StringBuilder signed = new StringBuilder();
        // TreeMap joins keys in sorted order, for example app_id, channel, chid, name, package_id,
        // zone among whatever else was posted, and name joins as "name=" with nothing after it.
        for (Map.Entry<String, String> param : form.entrySet()) {
            signed.append(signed.length() == 0 ? "" : "&").append(param.getKey()).append('=').append(param.getValue());
        }
        assertEquals(MD5.md5(signed + "YOUR_APP_KEY"), sign);
    }

    @Test
    public void answersAreCheckedForStatusAndForm() throws Exception {
        assertEquals("-10001 无响应", new Answer<JSONObject>().parse("").result);
        assertEquals("500 down", new Answer<JSONObject>().parse("{\"status\":500,\"message\":\"down\"}").result);
        assertTrue(new Answer<JSONObject>().parse("<html>").result.startsWith("104 解析异常:<html>"));
        String ok = "{\"status\":200,\"message\":\"ok\",\"data\":{\"k\":1}}";
        // The anonymous subclass records its type argument in its generic superclass, where
        // reflection can read it at run time, unlike a plain new Answer; the success cases show
        // data parsed into JSONObject, String and Level.
        assertEquals("success {\"k\":1}", new Answer<JSONObject>() {
        }.parse(ok).result);
        assertEquals("success {\"k\":1}", new Answer<String>() {
        }.parse(ok).result);
        assertEquals("success level 1", new Answer<Level>() {
        }.parse(ok).result);
    }
}
