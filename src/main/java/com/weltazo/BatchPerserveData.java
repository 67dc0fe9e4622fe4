/*
 * Collects batch events in memory and ships them in encrypted bundles to the immediate report
 * queue. A bundle is sent when 30 events have gathered or when a 60-second handler timer fires
 * with at least one event pending. The timer re-arms itself after each attempt. Each bundle is
 * JSON wrapped with a fresh common header, AES-encrypted under a random key whose RSA-encrypted
 * form travels with it. onPause moves pending events into shared preferences, and onResume feeds
 * them back through addData. init must run first, because it supplies the context those methods
 * use and starts the timer.
 */
package com.weltazo;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.weltazo.constant.Constant;
import com.weltazo.model.basemodle.BatchEventModel;
import com.weltazo.model.beanmodel.BatchBaseModel;
import com.weltazo.model.beantool.BatchDataModel;
import com.weltazo.utils.GalvaFenSharedPUtils;
import com.weltazo.utils.encryption.EncrypTionUtil;
import com.galvafen.sdk.utils.Base64;
import com.galvafen.sdk.utils.LogUtil;
import com.galvafen.sdk.utils.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * 统计数据存储
 */
public class BatchPerserveData {
    private static BatchPerserveData perserveData;
    private Context mContext;
    private final int Maximum = 30; //保存的最大限制条数
    private final int Maxi_DELAY = 60 * 1000; //60秒
    private final int SEND_MSG = 1;

    /**
     * Vector methods are synchronized one call at a time. The list holds events that have not yet
     * been handed to ReportData and is cleared only after a successful hand-off or a save.
     */
    private Vector<BatchEventModel> datas = new Vector<>();//存储本地数据变量
    /**
     * Reused for every bundle; only its common header and data list are replaced before each
     * serialization.
     */
    private BatchDataModel batchData = new BatchDataModel();

    /**
     * 获取 单例的实体类
     *
     * @return
     */
    public static BatchPerserveData getInstance() {
        if (perserveData == null) {
            perserveData = new BatchPerserveData();
        }

        return perserveData;
    }

    /**
     * 判断存数据是否达到上传的要求
     *
     * @return true 已经达到要求 false 没有达到要求
     */
    private boolean isReport() {
        return datas.size() >= Maximum;
    }

    /**
     * 添加数据
     */
    public void addData(Object data) {
        // Any object that is not a BatchEventModel throws ClassCastException here.
        BatchEventModel model = (BatchEventModel) data;
        if (!model.checkParams()) {
            LogUtil.e("参数错误");
            return;
        }

        datas.add(model);

        // For example, the 30th valid event triggers a send. If the send fails, the events stay,
        // so each later add (size 31, 32, ...) tries again.
        if (isReport()) {
            if (addDataToReport()) {
                datas.clear();
            }
        }
    }

    /**
     * 添加数据到上报队列中去
     */
    public boolean addDataToReport() {
        // A random 16-character AES key encrypts the JSON batch. The key itself is RSA-encrypted
        // with Constant.RAS_PUBLIC_KEY. Both are Base64 strings and are sent as "secret" and
        // "data".
        boolean isSuccess = false;

        try {
            batchData.setCommon(new BatchBaseModel());
            // The live vector is passed in and serialized on the next line, so its contents at
            // that moment form the bundle.
            batchData.setData(datas);
            String jsonStr = JSON.toJSONString(batchData);
            LogUtil.d("batchEvent:" + jsonStr);
            String secretKey = EncrypTionUtil.getSecretKey(16);
            // Both helpers return an empty string when encryption throws, and the check below
            // tests these results before anything is queued.
            String encryStr = aesEncryptBase64(jsonStr, secretKey);
            String rsaEncryStr = rsaEncryptBase64(secretKey);
            if (!StringUtil.isEmpty(encryStr, rsaEncryStr)) {
                Map<String, String> map = new HashMap<>();
                map.put("ic", "Tracks");
                map.put("secret", rsaEncryStr);
                map.put("data", encryStr);

                ReportData.getInstance().addData(map); //数据添加到上报队列进行上传

                //更新发送消息
                handler.removeMessages(SEND_MSG);
                Message message = new Message();
                message.what = SEND_MSG;
                handler.sendMessageDelayed(message, Maxi_DELAY);

                isSuccess = true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return isSuccess;
    }

    /**
     * aes加密后的字符串 使用基本的base64加密
     *
     * @return String
     */
    public String aesEncryptBase64(String data, String key) {
        String encryptedData = "";

        try {
            // encryptByAES yields bytes, and Base64 turns them into the text stored under "data".
            encryptedData = Base64.encode(EncrypTionUtil.encryptByAES(data, key));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encryptedData;
    }

    /**
     * 初初始化
     */
    public void init(Context context) {
        // mContext is what readLocalData and saveDataToLocal pass to the preferences helper.
        this.mContext = context;

        Message msg = new Message();
        msg.what = SEND_MSG;
        // First tick of the periodic flush. Later ticks are posted by the handler or by a
        // successful send.
        handler.sendMessageDelayed(msg, Maxi_DELAY);
    }

    /**
     * 处理消息
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            //有数据时进行上传，否则再次倒计时，直到有数据的时候进行上传
            if (msg.what == SEND_MSG && datas.size() > 0 && addDataToReport()) {
                datas.clear();
            } else {
                handler.removeMessages(SEND_MSG);
                Message message = new Message();
                message.what = SEND_MSG;
                handler.sendMessageDelayed(message, Maxi_DELAY);
            }
        }
    };

    /**
     * onPause
     */
    public void onPause() {
        saveDataToLocal();
    }

    /**
     * onResume
     */
    public void onResume() {
        readLocalData();
    }

    /**
     * 获取本地
     */
    public void readLocalData() {
        try {
            // "[]" is the fallback when nothing has been saved, so a first resume adds no events.
            String localData = GalvaFenSharedPUtils.getString(mContext, Constant.GalvaFenBatchLocalData, "[]");
            List<BatchEventModel> list = JSON.parseArray(localData, BatchEventModel.class);
            // Restored events pass through checkParams again and may reach the 30-event threshold,
            // which starts a send.
            for (BatchEventModel model : list) {
                addData(model);
            }

        } catch (Exception exception) {
            exception.printStackTrace();
            // Stored text that cannot be parsed is replaced with an empty list, and those events
            // are dropped.
            GalvaFenSharedPUtils.putString(mContext, Constant.GalvaFenBatchLocalData, "[]");
        }
    }

    /**
     * rsa加密后的字符串 使用基本的base64加密
     */
    public String rsaEncryptBase64(String secretKey) {
        String rsaSecretKey = "";
        try {
            // getBytes uses the platform default charset for the key text.
            rsaSecretKey = Base64.encode(EncrypTionUtil.encryptByRSAPublicKey(secretKey.getBytes(), Constant.RAS_PUBLIC_KEY));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return rsaSecretKey;
    }

    /**
     * 保存数据到本地
     */
    public void saveDataToLocal() {
        // The stored value is replaced by the current in-memory list, and clearing it afterwards
        // keeps those events from also being sent by the timer.
        String saveDateStr = JSON.toJSONString(datas);
        GalvaFenSharedPUtils.putString(mContext, Constant.GalvaFenBatchLocalData, saveDateStr);
        datas.clear();
    }


}
