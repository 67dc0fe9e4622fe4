/*
 * Persistent queue for immediate reports. Each report map is stored as JSON in a database row, and
 * a single background worker posts rows one at a time while the network flag is set. A row is
 * deleted after a successful post, or after a failure once its report count has reached the retry
 * limit; failures wait a fixed delay before the loop goes on. The worker ends when no row is
 * returned or the network flag clears, and adding data or regaining the network starts it again.
 * An Install event is admitted once, guarded by a flag stored in shared preferences.
 */
package com.weltazo;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.weltazo.constant.Constant;
import com.weltazo.model.basemodle.ImmediateBaseModel;
import com.weltazo.model.beantool.ReportDataModel;
import com.weltazo.utils.GalvaFenSharedPUtils;
import com.weltazo.utils.database.DataBaseUtil;
import com.weltazo.utils.task.Task;
import com.weltazo.utils.task.TaskManager;
import com.galvafen.sdk.http.HttpUtil;
import com.galvafen.sdk.utils.DataFormatUtil;
import com.galvafen.sdk.utils.LogUtil;
import com.galvafen.sdk.utils.StringUtil;
import com.galvafen.sdk.utils.GalvaFenDeviceUtils;

import java.util.Map;

/**
 * 上报数据先存入数据库，再逐条上报
 */
public class ReportData {
    private static ReportData instance;
    private Context mContext;
    /**
     * True from the moment a worker is submitted until it leaves its loop normally; it keeps a
     * second worker from starting.
     */
    private boolean isReporting = false;
    /**
     * Read by the worker before each row. When it turns false, the inner loop ends and the worker
     * stops.
     */
    private boolean isNeWork;
    /**
     * This flag is persisted under Constant.GalvaFenInstallReported, so an Install event is queued at
     * most once across launches.
     */
    private boolean mark_install = false; //安装事件

    public static ReportData getInstance() {
        if (instance == null) {
            instance = new ReportData();
        }

        return instance;
    }


    private void initReportedEvent() {
        // This must run after init sets mContext. A stored true overrides the default.
        mark_install = GalvaFenSharedPUtils.getBoolean(mContext, Constant.GalvaFenInstallReported, mark_install);
    }

    /**
     * The Object overload runs the Install check. Callers passing a Map, such as
     * BatchPerserveData, reach the Map overload directly and skip it.
     */
    public void addData(Object data) {
        ImmediateBaseModel model = (ImmediateBaseModel) data;
        Map<String, String> map = model.toMap();

        // The flag is set and persisted before the row is stored, so a second Install event, in
        // this run or a later one, is only logged.
        if (map.containsKey("act") && map.get("act").equals("Install")) {
            if (mark_install) {
                LogUtil.d("安装事件已经上报过，就不能再次添加");
            } else {  //未添加时
                mark_install = true;
                GalvaFenSharedPUtils.putBoolean(mContext, Constant.GalvaFenInstallReported, mark_install);
                addData(map);
            }
        } else {
            addData(map);
        }
    }

    /**
     * 添加到数据库存储
     */
    public synchronized void addData(Map<String, String> need_report_data) {
        // Each row starts unreported with a count of 0.
        ReportDataModel model = new ReportDataModel();
        model.setData(JSON.toJSONString(need_report_data));
        model.setReportStatu(false);
        model.setReportCount(0);
        model.setReportStatu(false);
        DataBaseUtil.getInstance().getBatchPerserve().addData(model);
        // Each insert tries to start the worker, and the call does nothing if one is already
        // running.
        startReportData();
    }

    /**
     * 初始化
     *
     * @param mContext
     */
    public void init(Context mContext) {
        this.mContext = mContext;
        initReportedEvent();
        //获取当前的网络状态 true 有网络 false 无网络
        isNeWork = GalvaFenDeviceUtils.isNetworkAvailable(ValneMexData.getInstance().getActivity());
        //开始上报数据
        startReportData();
    }

    /**
     * 获取正在上报数据
     *
     * @return
     */
    public synchronized boolean isReporting() {
        return isReporting;
    }

    /**
     * 获取网络状态
     *
     * @param isNeWork
     */
    public void onNetworkChange(boolean isNeWork) {
        this.isNeWork = isNeWork;
        if (isNeWork) {
            startReportData();
        }
    }

    /**
     * 更新上报状态
     *
     * @param isReporting
     */
    public synchronized void setReporting(boolean isReporting) {
        this.isReporting = isReporting;
    }

    /**
     * 开始上报数据
     */
    public synchronized void startReportData() {
        // The check and set happen under the same lock, so two concurrent callers cannot both
        // submit a worker.
        if (!isReporting) {
            setReporting(true);
            TaskManager.getInstance().executor(new Task() {
                @Override
                public void executor() {
                    //出现异常时重新开始上报
                    ReportDataModel data = null;
                    // The outer loop lets the worker resume after an exception instead of ending.
                    while (true) {
                        try {
                            while (isNeWork) {
                                data = DataBaseUtil.getInstance().getBatchPerserve().getAReportData();
                                if (data == null) {
                                    break;
                                }

                                // A "url" entry, when present, replaces the default endpoint, is
                                // removed from the posted fields, and sets hasUrl for the HTTP
                                // call.
                                Map<String, String> map = JSON.parseObject(data.getData(), Map.class);
                                boolean hasUrl = false;
                                String url = "https://analytics.tracker.example/mo.json";
                                if (map.containsKey("url")) {
                                    hasUrl = true;
                                    url = map.get("url");
                                    map.remove("url");
                                }

                                String datas = HttpUtil.getInstance().httpSynPost(url, map, hasUrl, false);

                                //请求成功
                                if (!StringUtil.isEmpty(datas) && DataFormatUtil.strToObj(datas)) {
                                    DataBaseUtil.getInstance().getBatchPerserve().deleteById(data.getId());
                                    continue;
                                }

                                // 上报失败，次数达到5次之后删除掉
                                if (data.getReportCount() >= Constant.RETRY_REPORT) {
                                    DataBaseUtil.getInstance().getBatchPerserve().deleteById(data.getId());
                                }
                                Thread.sleep(Constant.REPORT_FAIL_OFFSET_TIME); //6秒
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // 异常同上报失败：次数达到5次之后删除掉，6秒后再上报
                            if (data != null && data.getReportCount() >= Constant.RETRY_REPORT) {
                                DataBaseUtil.getInstance().getBatchPerserve().deleteById(data.getId());
                            }
                            try {
                                Thread.sleep(Constant.REPORT_FAIL_OFFSET_TIME); //6秒
                            } catch (InterruptedException ignored) {
                            }
                            continue;
                        }

                        // Reached only when the inner loop ends normally. Clearing the flag lets a
                        // later addData or network change start a new worker.
                        setReporting(false);
                        return;
                    }
                }
            });

        }
    }

}
