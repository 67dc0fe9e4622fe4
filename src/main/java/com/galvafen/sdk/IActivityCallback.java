/*
 * Lists the host Activity lifecycle events an SDK component can receive, with the same arguments
 * as Activity's own methods; ActivityCallbackAdapter supplies empty defaults.
 */
package com.galvafen.sdk;

import android.content.Intent;

import com.galvafen.sdk.common.IBaseListener;

/**
 * 宿主Activity生命周期回调
 */
public interface IActivityCallback extends IBaseListener {
    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onDestroy();

    void onNewIntent(Intent newIntent);

    void onPause();

    void onRestart();

    void onResume();

    void onStart();

    void onStop();
}
