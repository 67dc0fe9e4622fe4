/*
 * Holds one server reply's status, message and data, filled in through setters and read back
 * unchanged; status reads 0 and the strings read null until they are set.
 */
package com.galvafen.sdk.http;

/**
 * 服务器返回：{"status":200,"message":...,"data":{...}}，data 保存为其 JSON 文本
 */
public class HttpResponse {
    private int status;
    private String message;
    private String data;

    public String getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
