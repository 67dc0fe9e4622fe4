/*
 * Tracks whether the device has a usable network and passes each change on to
 * ReportData.onNetworkChange. init must store the Context before the first getInstance call,
 * because the constructor registers a broadcast receiver and queries ConnectivityManager through
 * that Context. The receiver and onNetWorkChange both update the shared isNeWork flag before
 * notifying ReportData.
 */
package com.weltazo.managers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.weltazo.ReportData;

public class NetWorkManager {

    public static NetWorkManager netWorkManager;

    private static Context mContext;

    private NetworkInfo info;

    public boolean isNeWork = false;

    private ConnectivityManager connectivityManager;

    /**
     * 网络广播接收器
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the connectivity broadcast triggers a refresh, and the flag is recomputed first
            // so ReportData receives the current state.
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                getNetInfo();
                ReportData.getInstance().onNetworkChange(isNeWork);
            }
        }
    };

    public static NetWorkManager getInstance(){
        if (netWorkManager == null) {
            netWorkManager = new NetWorkManager();
        }

        return netWorkManager;
    }

    public static void init(Context context){
        mContext = context;
        getInstance();
    }

    public NetWorkManager(){
        registerNetWorkReceiver();
    }

    /**
     * 注册广播接收者
     */
    public void registerNetWorkReceiver() {
        // 网络监听
        final IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // The receiver stays registered until onDestroy; the following getNetInfo call sets
        // isNeWork before the first broadcast arrives.
        mContext.registerReceiver(mReceiver, filter);
        getNetInfo();
    }

    /**
     * 取消注册广播接收者
     */
    public void onDestroy() {
        mContext.unregisterReceiver(mReceiver);
    }

    /**
     * 获取当前网络信息。
     */
    public void getNetInfo(){
        connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        info = connectivityManager.getActiveNetworkInfo();
        // A null active network (no connection) and one that is not available both count as
        // offline.
        if (info != null && info.isAvailable()) {
            isNeWork = true;
        } else {
            isNeWork = false;
        }
    }

    /**
     * 是否是WIFI连接
     */
    public boolean isConnectWIFI(){
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public boolean isNeWork(){
        return isNeWork;
    }

    public void setNeWork(boolean netWork){
        isNeWork = netWork;
    }

    /**
     * Sets the state without asking the system, so info is not refreshed and isConnectWIFI still
     * answers from the last getNetInfo.
     */
    public void onNetWorkChange(boolean isNetWork){
        setNeWork(isNetWork);
        ReportData.getInstance().onNetworkChange(isNetWork);
    }



}
