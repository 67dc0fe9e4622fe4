/*
 * Fetches the server list, caches it in memory and preferences with an expiry, pages each server
 * group and passes the JSON to ValneMexSDK.onServerResult. requestServers reuses the cached
 * response until it expires, except in debug mode, and otherwise fetches, processes, stamps and
 * persists a fresh one. Processing runs dealJSON, then dealGroup to drop hidden servers, then
 * assembleGroup and addListParagraph to slice and sort. pagesize is shared state, reset for each
 * group.
 */
package com.galvafen.sdk.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galvafen.sdk.ValneMexSDK;
import com.galvafen.sdk.common.GalvaFenToast;
import com.galvafen.sdk.http.HttpConstant;
import com.galvafen.sdk.http.HttpRequestCallback;
import com.galvafen.sdk.http.HttpUtil;
import com.galvafen.sdk.model.bean.ServerModel;
import com.galvafen.sdk.model.bean.ServerPage;
import com.galvafen.sdk.model.bean.ServersModel;
import com.weltazo.utils.GalvaFenSharedPUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class ServerUtil {
    private static ServerUtil serverUtil;
    private long obsoleteTime = 300;//缓存有效期，单位秒
    /**
     * Default slice size; dealJSON overwrites it with each group's own page size before paging
     * that group.
     */
    private int pagesize = 10;
    private final String KEY_OBSOLETE_TIME = "key_obsolete_time";

    private final String KEY_LOCAL_SERVER = "key_local_server";
    /**
     * Last server response plus its expiry under KEY_OBSOLETE_TIME, restored from preferences or
     * set after a successful request.
     */
    private JSONObject serverObj;

    public ServerUtil() {
        loadLocalServer();
    }

    public static ServerUtil getInstance() {
        if (serverUtil == null) {
            serverUtil = new ServerUtil();
        }
        return serverUtil;
    }

    /**
     * 读取本地缓存的服务器列表
     */
    public void loadLocalServer() {
        String localServer = GalvaFenSharedPUtils.getString(ValneMexSDK.getInstance().getContext(), KEY_LOCAL_SERVER, "");
        // An empty stored string leaves serverObj null, so requestServers goes to the network.
        if (!StringUtil.isEmpty(localServer)) {
            serverObj = JSON.parseObject(localServer);
        }
    }

    /**
     * 区间分组
     */
    private ArrayList<ServerPage> assembleGroup(ArrayList<ServerModel> serverList, ArrayList<String> customNames) {
        ArrayList<ServerPage> result = new ArrayList<>();
        if (serverList == null || serverList.size() == 0) {
            return result;
        }
        // Ceiling division: 23 servers with a page size of 10 give 2 full pages plus 1 for the
        // remainder, so 3 pages.
        int maxPage = serverList.size() / pagesize;
        if (serverList.size() % pagesize != 0) {
            maxPage = maxPage + 1;
        }
        for (int i = 0; i < maxPage; i++) {
            int maxNum = (i + 1) * pagesize;
            int minNum = i * pagesize;
            // Clamps the last slice's end; for 23 servers, page index 2 covers indexes 20 to 22
            // and is named 21—23服.
            if (maxNum >= serverList.size()) {
                maxNum = serverList.size();
            }
            ArrayList<ServerModel> tmp = addListParagraph(minNum, maxNum, serverList);
            ServerPage temp = new ServerPage();
            temp.setList(tmp);
            temp.setPage(result.size() + 1);
            temp.setName("" + (minNum + 1) + "—" + maxNum + "服");
            // With 21 servers at size 10 the last slice holds index 20 only, so it is named 21服
            // instead of a range.
            if (tmp.size() <= 1) {//一个服 就是xxx服,不是区间
                temp.setName("" + (minNum + 1) + "服");
            }
            // Custom names replace generated ones by position, so the first custom name goes to
            // page 1 and later pages keep range names.
            if (result.size() < customNames.size()) {
                temp.setName(customNames.get(result.size()));
            }
            result.add(temp);
        }
        //按页码倒序，最大的在前面
        Collections.sort(result, new Comparator<ServerPage>() {
            public int compare(ServerPage arg0, ServerPage arg1) {
                // Higher page numbers sort first, so the last range appears at the top.
                return arg1.getPage() - arg0.getPage();
            }
        });
        return result;
    }

    /**
     * Copies indexes minNum inclusive to maxNum exclusive, then orders the copy by serverid from
     * highest to lowest; fromlist keeps its order.
     */
    public ArrayList<ServerModel> addListParagraph(int minNum, int maxNum, List<ServerModel> fromlist) {
        ArrayList<ServerModel> list = new ArrayList<>();
        for (int i = minNum; i < maxNum; i++) {
            list.add(fromlist.get(i));
        }
        Collections.sort(list, new Comparator<ServerModel>() {
            public int compare(ServerModel arg0, ServerModel arg1) {
                return arg1.getServerid() - arg0.getServerid();
            }
        });
        return list;
    }

    //处理不可见区分过滤,
    private ArrayList<ServerPage> dealGroup(ArrayList<ServerModel> serverList, ArrayList<String> customNames) {
        //非白名单IP时去除不可见的服务器
        Iterator<ServerModel> it = serverList.iterator();
        while (it.hasNext()) {
            ServerModel item = it.next();
            // Servers with type 0 are dropped unless the SDK reports a whitelisted IP; removing
            // through the iterator avoids a ConcurrentModificationException.
            if (item.getType() == 0 && !ValneMexSDK.getInstance().isWhiteIP()) {
                it.remove();
            }
        }
        return assembleGroup(serverList, customNames);
    }

    private void dealJSON(String serverList, String serverUrl) {
        try {
            // Any parse or paging exception is caught below and reported as status 0 with its
            // message.
            ArrayList<ServersModel> servers = (ArrayList<ServersModel>) JSON.parseArray(serverList, ServersModel.class);
            for (ServersModel serv : servers) {
                //分页的pagesize 在返回的大json里面
                pagesize = serv.getPagesize();
                serv.setGroups(dealGroup(serv.obtainList(), serv.getCustomnames()));//分组分页的逻辑在这里
                serv.clearCustomName();//处理完分页，ui使用分组的page list就行，这就需要扔掉customname，否则ui还会显示
            }
            JSONObject result = new JSONObject();
            result.put("servers", servers);
            LogUtil.d("分页服务器列表：" + result);
            ValneMexSDK.getInstance().onServerResult(1, "success", result.toString());
        } catch (Exception e) {
            e.printStackTrace();
            ValneMexSDK.getInstance().onServerResult(0, e.getMessage(), null);
        }
    }

    public String assembleResult(int statusCode, Object data, String msg) {
        JSONObject result = new JSONObject();
        result.put("status", statusCode);
        result.put("data", data);
        result.put("message", msg);
        return result.toJSONString();
    }

    public long getTime() {
        return System.currentTimeMillis() / 1000;
    }

    public void requestServers() {
        // Debug mode skips the cache entirely, so every debug request goes to the network.
        if (serverObj != null && !ValneMexSDK.getInstance().isDebug()) {
            long obsolete = serverObj.getLongValue(KEY_OBSOLETE_TIME);
            // Valid while now is before the stored expiry; a missing expiry reads as 0, which
            // forces a refresh.
            if (getTime() < obsolete) {//没过期
                dealJSON(serverObj.getString("servers"), serverObj.getString("domain"));
                LogUtil.d("not obsolete");
                return;
            }
        }
        HashMap<String, String> data = new HashMap<>();
        data.put("app_id", ValneMexSDK.getInstance().getAppId());
        data.put("package_id", "" + ValneMexSDK.getInstance().getCurrFlag());
        HttpUtil.getInstance().httpGet(HttpConstant.HTTP_SEVERS_ENTRY, data, new HttpRequestCallback<JSONObject>() {
            @Override
            public void onFail(int code, String error) {
                super.onFail(code, error);
                // Errors with code UNKNOWN are not toasted, but every failure is still reported to
                // the SDK as status 0.
                if (code != HttpConstant.UNKNOWN) {
                    GalvaFenToast.showToastLong(ValneMexSDK.getInstance().getContext(), error);
                }
                ValneMexSDK.getInstance().onServerResult(0, error, null);
            }

            @Override
            public void onSuccess(JSONObject response) {
                String serverList = response.getString("servers");
                String serverUrl = response.getString("domain");
                dealJSON(serverList, serverUrl);
                // Expiry is now plus obsoleteTime seconds, for example 1000 + 300 = 1300.
                response.put(KEY_OBSOLETE_TIME, getTime() + obsoleteTime);//过期时间
                serverObj = response;
                // Persisted so loadLocalServer can restore it after a restart.
                GalvaFenSharedPUtils.putString(ValneMexSDK.getInstance().getContext(), KEY_LOCAL_SERVER, response.toJSONString());
            }
        }.setBaseParam(false).setSign(false).callbackOnUI(ValneMexSDK.getInstance().getContext()));
    }
}
