/*
 * Entry point that routes app events to immediate or batch reporting once startup has finished.
 * Until the state becomes FINISH, events are parked in an in-memory cache. init wires up the
 * database, task pool, batch store, report queue and network manager. It also runs a task group
 * that fetches server time and the public IP; when the group finishes, the state becomes FINISH,
 * the cache is replayed and an Install event is attempted. The Install event is also attempted
 * when the GPU probe view finishes. Lifecycle hooks forward only after FINISH.
 */
package com.weltazo;

import android.app.Activity;
import android.view.ViewGroup;

import com.weltazo.constant.Constant;
import com.weltazo.managers.NetWorkManager;
import com.weltazo.model.basemodle.BatchEventModel;
import com.weltazo.model.basemodle.ImmediateBaseModel;
import com.weltazo.model.beanmodel.InstallationModel;
import com.weltazo.model.type.InitType;
import com.weltazo.utils.GalvaFenSharedPUtils;
import com.weltazo.utils.database.DataBaseUtil;
import com.weltazo.utils.gpu.GpuGLSurfaceView;
import com.weltazo.utils.gpu.GpuObationListener;
import com.weltazo.utils.task.Task;
import com.weltazo.utils.task.TaskGroup;
import com.weltazo.utils.task.TaskListener;
import com.weltazo.utils.task.TaskManager;
import com.galvafen.sdk.http.HttpUtil;
import com.galvafen.sdk.utils.DataFormatUtil;
import com.galvafen.sdk.utils.LogUtil;
import com.galvafen.sdk.utils.GalvaFenDeviceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

/**
 * 上报的入口
 */
public class ValneMexData {
    private String TAG = this.getClass().getSimpleName();
    public static ValneMexData instance;
    /**
     * Static and shared. The constructor sets it to INITING, and only the task group listener sets
     * it to FINISH.
     */
    protected static InitType initState = InitType.NOT; //初始化状态（注：只要没有初始化成功有事件添加，就放在队列里面）
    private Activity mActivity;
    /**
     * Server time minus local time in ms. For example, server 1000500 and local 1000000 give 500.
     * It stays 0 if the fetch fails.
     */
    private long offsetTime = 0; //远程获取的本地时间的偏移值差值
    /**
     * Holds the raw response body of the IP request, and stays empty if that request throws.
     */
    private String ip = "";

    //加入缓存队列(初始化之前添加事件, 会加入缓存队列)
    private ArrayList<Object> cacheQueue = null;

    /**
     * 初始化
     */
    public ValneMexData() {
        // The first getInstance call runs this, so events added from then on are cached until
        // startup finishes.
        initState = InitType.INITING;
        cacheQueue = new ArrayList<>();
    }

    /**
     * 添加数据
     *
     * @param event
     */
    private synchronized void addData(Object event) {
        //判空
        if (event == null) {
            LogUtil.e("add data null...");
            return;
        }

        //初始化正在进行中
        if (initState != InitType.FINISH) {
            LogUtil.e("还未初始化完成，将数据添加到缓存队列");
            cacheQueue.add(event);
            return;
        }

        //即时上报
        if (event instanceof ImmediateBaseModel) {
            ReportData.getInstance().addData(event);

		//批量上报
        } else if (event instanceof BatchEventModel) {
            BatchPerserveData.getInstance().addData(event);
        }
    }

    /**
     * 添加安装事件
     */
    private void addInstallEvent() {
        // The Install event needs both the stored GPU flag and a finished init. Because the GPU
        // callback and init completion both call this, whichever happens last can add it, and
        // ReportData drops any repeat.
        boolean isCollect = GalvaFenSharedPUtils.getBoolean(mActivity, Constant.GalvaFenGPUObationState, false);
        if (isCollect && initState == InitType.FINISH) {
            InstallationModel model = new InstallationModel();
            addData(model);
        }
    }

    //获取外网ip
    private void getExtranetIp() {
        try {
            ip = HttpUtil.getInstance().httpSynGet("https://analytics.tracker.example/tools/clientip", new HashMap<String, String>());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取实例
     */
    public static ValneMexData getInstance() {
        if (instance == null) {
            instance = new ValneMexData();
        } else {
            // This only logs; the instance is still returned even if init has not run.
            if (instance.mActivity == null) {
                LogUtil.e("在获取实例前，请先初始化。。。");
            }
        }

        return instance;
    }

    //远程获取时间
    private void getRemoteTime() {

        try {
            String remoteTime = HttpUtil.getInstance().httpSynPost("http://analytics.tracker.example/tools/timestamp", new HashMap<String, String>());
            long remoteTim = DataFormatUtil.formatLong(remoteTime);

            // A value of -1 is treated as a failed fetch and leaves the offset unchanged.
            if (remoteTim != -1) {
                offsetTime = remoteTim - GalvaFenDeviceUtils.getLocalTime();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * 初始化线程池
     */
    private void initTaskManager() {
        TaskGroup taskGroup = TaskGroup.creatTaskGroup();
        taskGroup.addTakToGroup(new Task() {
            @Override
            public void executor() {
                getRemoteTime(); //获取远程时间
            }
        });

        taskGroup.addTakToGroup(new Task() {
            @Override
            public void executor() {
                getExtranetIp(); //获取外网ip
            }
        });


        // The state must be FINISH before the replay, otherwise addData would put each replayed
        // event back into the cache.
        taskGroup.setListener(new TaskListener() {
            @Override
            public void onFinish() {
                initState = InitType.FINISH;
                clearCacheQueue();
                addInstallEvent();//只要初始化完成，就尝试安装事件添加
            }
        });

        TaskManager.getInstance().executorTaskGroups(taskGroup);
    }

    public void addBatchDataEvent(int event_id, String event_code) {
        // The numeric id is turned into a string for the model.
        addData(new BatchEventModel(event_id + "", event_code));
    }

    public <T extends BatchEventModel> void addBatchDataEvent(T batchEvent) {
        addData(batchEvent);
    }

    /**
     * 立即添加游戏中的数据事件
     *
     * @param gameEvent 事件数据
     * @param <T>
     */
    public <T extends ImmediateBaseModel> void addGameDataEvent(T gameEvent) {
        LogUtil.d("call addGameDataEvent");
        addData(gameEvent);
    }

    /**
     * 清除缓存队列
     */
    public synchronized void clearCacheQueue() {
        // The state is FINISH here, and addData holds the same lock, so no event is appended to
        // cacheQueue while it is being iterated.
        for (Object event : cacheQueue) {
            addData(event);
        }
        cacheQueue.clear();
    }

    public Activity getActivity() {
        return mActivity;
    }

    public String getIp() {
        return ip;
    }

    /**
     * 当前远程时间
     */
    public long getOffsetTime() {
        // Estimated server time: the local clock plus the measured offset.
        return GalvaFenDeviceUtils.getLocalTime() + offsetTime;
    }

    /**
     * 初始化
     */
    public void init(Activity context) {
        // The order matters. The activity is needed by the GPU probe and ReportData.init, and the
        // database and task pool must exist before the task group and report worker submit work.
        this.mActivity = context;
        initGupInfoToLocal();
        DataBaseUtil.getInstance().init(mActivity);
        TaskManager.getInstance().init(5, 10, 60 * 1000L, TimeUnit.MILLISECONDS, context);
        initTaskManager();
        BatchPerserveData.getInstance().init(context);
        ReportData.getInstance().init(context);
        NetWorkManager.init(context);
    }

    /**
     * 获取 GPU 信息
     */
    public void initGupInfoToLocal() {
        boolean isCollect = GalvaFenSharedPUtils.getBoolean(mActivity, Constant.GalvaFenGPUObationState, false);
        // The probe runs only while the stored flag is false, so it is skipped on launches after
        // collection has been recorded.
        if (!isCollect) {
            ViewGroup rootView = (ViewGroup) mActivity.getWindow().getDecorView();
            GpuObationListener listener = new GpuObationListener() {
                @Override
                public void obationFinish() {
                    addInstallEvent(); //添加安装事件
                }
            };

            GpuGLSurfaceView mGLSurfaceView = new GpuGLSurfaceView(mActivity, listener);
            ViewGroup.LayoutParams mLayoutParams = new ViewGroup.LayoutParams(1, 1);
            // Background 0 is fully transparent, and together with the 1x1 size the view stays
            // effectively invisible in the decor view.
            mGLSurfaceView.setBackgroundColor(0);
            mGLSurfaceView.setLayoutParams(mLayoutParams);
            rootView.addView(mGLSurfaceView);
        }
    }

    public void onDestroy() {
        // This and the two hooks below act only after init has reached FINISH, so earlier calls
        // are ignored.
        if (initState == InitType.FINISH) {
            NetWorkManager.getInstance().onDestroy();
        }
    }

    public void onPause() {
        if (initState == InitType.FINISH) {
            BatchPerserveData.getInstance().onPause();
        }
    }

    public void onResume() {
        if (initState == InitType.FINISH) {
            BatchPerserveData.getInstance().onResume();
        }
    }

}
