/*
 * Downloads one URL into a file on OkHttp's background threads and can resume from a byte offset.
 * The constructor builds a client whose network interceptor wraps every response body in a
 * ProgressDownloadBody that shares this listener. download sends a ranged GET and reports back
 * through the listener: abort on a failed call or a non-2xx answer, or onPreExecute with the body
 * length before the body is copied into the file.
 */
package com.galvafen.sdk.widget;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 带进度的文件下载，在 OkHttp 的后台线程中执行
 */
public class ProgressDownloader {
    private final String url;
    private final File destination;
    private final ProgressDownloadBody.ProgressListener progressListener;
    private final OkHttpClient client;

    public ProgressDownloader(String url, File destination, ProgressDownloadBody.ProgressListener progressListener) {
        this.url = url;
        this.destination = destination;
        this.progressListener = progressListener;
        // Each downloader builds its own client, so this interceptor only ever wraps responses to
        // this downloader's requests.
        client = new OkHttpClient.Builder().addNetworkInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Response original = chain.proceed(chain.request());
                return original.newBuilder()
                        .body(new ProgressDownloadBody(original.body(), progressListener))
                        .build();
            }
        }).build();
    }

    /**
     * @param startPoint 断点位置，从 0 开始为完整下载
     */
    public void download(final long startPoint) {
        // The Range header is sent even from 0; startPoint 1024 gives "bytes=1024-", which asks
        // for everything from the byte at index 1024 on.
        Request request = new Request.Builder().url(url).header("Range", "bytes=" + startPoint + "-").build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                progressListener.abort();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    response.close();
                    progressListener.abort();
                    return;
                }
                // This is the length of the body actually received, so for a ranged answer it
                // counts only the remaining bytes; OkHttp gives -1 when the length is unknown.
                progressListener.onPreExecute(response.body().contentLength());
                InputStream in = response.body().byteStream();
                // Opens in append mode when startPoint > 0, so the new bytes follow those already
                // on disk; from 0 the file is truncated and rewritten.
                OutputStream out = new FileOutputStream(destination, startPoint > 0);
                try {
                    byte[] buf = new byte[8192];
                    int len;
                    while ((len = in.read(buf)) != -1) {
                        out.write(buf, 0, len);
                    }
                } finally {
                    // Both closes run whether the copy finished or threw, which releases the file
                    // and the connection.
                    out.close();
                    response.close();
                }
            }
        });
    }
}
