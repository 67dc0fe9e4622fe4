/*
 * Wraps an OkHttp ResponseBody so that reading it reports progress. The type and length come from
 * the wrapped body, and source returns a buffered stream whose every read tells the
 * ProgressListener the running byte total and whether the end has been reached.
 */
package com.galvafen.sdk.widget;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * 带下载进度的 ResponseBody：读出的字节数报给 ProgressListener
 */
public class ProgressDownloadBody extends ResponseBody {

    public interface ProgressListener {
        void abort();

        void onPreExecute(long contentLength);

        void update(long contentLength, long downloadLength, boolean done);
    }

    private final ResponseBody responseBody;
    private final ProgressListener progressListener;
    private BufferedSource bufferedSource;

    public ProgressDownloadBody(ResponseBody responseBody, ProgressListener progressListener) {
        this.responseBody = responseBody;
        this.progressListener = progressListener;
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public BufferedSource source() {
        // Built once and reused, so the byte counter carries across all reads of this body; a
        // second wrapper would restart the count from zero.
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(new ForwardingSource(responseBody.source()) {
                long downloadLength = 0L;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long bytesRead = super.read(sink, byteCount);
                    // End of stream returns -1, which must not lower the total; for example, a
                    // read of 4096 bytes followed by -1 reports 4096 with done set to true.
                    downloadLength += bytesRead != -1 ? bytesRead : 0;
                    progressListener.update(contentLength(), downloadLength, bytesRead == -1);
                    return bytesRead;
                }
            });
        }
        return bufferedSource;
    }
}
