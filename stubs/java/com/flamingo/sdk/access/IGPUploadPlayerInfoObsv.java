// Stand-in for the GuoPan channel SDK (sign-in and billing), which is not served here:
// player-info upload observer.
package com.flamingo.sdk.access;

public interface IGPUploadPlayerInfoObsv {
    void onUploadFinish(GPUploadPlayerInfoResult result);
}
