/*
 * Checks the server list the activity sends with REQUESTSERVERS. Before login, the answer carries
 * code 1000025. After login, the answer's "servers" field is itself a JSON string, parsed here
 * into categories, each holding named page groups with a server list. A second request gives an
 * equal answer while the list URL has been fetched once, so the list is kept after the first
 * fetch.
 */
package com.valnemex.fygame.sdk;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class ServerListTest extends GameTest {

    /**
     * Collects one key's value from every object in order, with null where an object lacks the
     * key.
     */
    private static List<Object> column(JSONArray items, String key) {
        List<Object> values = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            values.add(items.getJSONObject(i).get(key));
        }
        return values;
    }

    @Test
    public void serversComeGroupedInPagesAfterLogin() throws Exception {
        MainActivity activity = Game.start();
        Game.await(MsgType.INIT_SDK);
        activity.requestServers();
        // requestServers works before login, but is answered with this code instead of a list.
        assertEquals(1000025, Game.await(MsgType.REQUESTSERVERS).getIntValue("code"));

        Game.login(activity);
        activity.requestServers();
        JSONObject answer = Game.await(MsgType.REQUESTSERVERS);
        assertEquals(ResultType.OK, answer.getIntValue("result"));
        JSONArray groups = JSON.parseObject(answer.getString("servers")).getJSONArray("servers");
        // 21 visible servers in pages of 10: the last page first, a custom name for the first page.
        JSONArray official = groups.getJSONObject(0).getJSONArray("groups");
        // Page names count visible positions, not server ids. Page 2 holds positions 11 to 20, and
        // the last page holds only position 21.
        assertEquals(Arrays.<Object>asList("21服", "11—20服", "Newest"), column(official, "name"));
        assertEquals(Arrays.<Object>asList(3, 2, 1), column(official, "page"));
        // Ids run highest first within a page and skip hidden servers: 7 and 11 are absent here,
        // so ten ids reach down to 1 from 12.
        assertEquals(Arrays.<Object>asList(12, 10, 9, 8, 6, 5, 4, 3, 2, 1),
                column(official.getJSONObject(2).getJSONArray("list"), "serverid"));
        // The second page continues below 12 past the hidden 16 and 22, ending at 11.
        assertEquals(Arrays.<Object>asList(23, 21, 20, 19, 18, 17, 15, 14, 13, 11),
                column(official.getJSONObject(1).getJSONArray("list"), "serverid"));
        JSONArray trial = groups.getJSONObject(1).getJSONArray("groups");
        // Names 1—2 and 3 mean this category's pages hold two servers each, not ten.
        assertEquals(Arrays.<Object>asList("3服", "1—2服"), column(trial, "name"));

        activity.requestServers();
        // Compared whole, so a cached answer must match the first in every field.
        assertEquals(answer, Game.await(MsgType.REQUESTSERVERS));
        assertEquals(1, servers.count("static.example/server/all"));
    }
}
