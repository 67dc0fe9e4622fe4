/*
 * Drives ProxyCallbackHandler directly with SDK codes and checks the JSON that reaches the game
 * through UnityPlayer, one row at a time.
 */
package com.valnemex.fygame.sdk;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galvafen.sdk.common.ProxyCallbackHandler;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CodeMappingTest {

    @Test
    public void sdkCodesReachTheGameAsMsgtypeAndResult() {
        // get() runs no lifecycle callbacks, so the activity serves only as the owner of the
        // SdkCallBack.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).get();
        ProxyCallbackHandler handler = ProxyCallbackHandler.getInstance().setTargetCallBack(new SdkCallBack(activity).listener);
        // code, message, then the msgtype, result and code the game gets
        Object[][] cases = {
                {100001, "ok", MsgType.INIT_SDK, ResultType.OK, 1},
                {100002, "bad", MsgType.INIT_SDK, ResultType.COMMFAIL, 0},
                {100009, "paid", MsgType.PAY, ResultType.OK, 100009},
                {1000010, "failed", MsgType.PAY, ResultType.COMMFAIL, 1000010},
                {1000011, "waiting", MsgType.PAY, ResultType.WAIT, 1000011},
                {1000012, "cancelled", MsgType.PAY, ResultType.CANCEL, 1000012},
                {1000016, "logout", MsgType.LOGOUT, ResultType.OK, 1},
                {-1, "exit", MsgType.EXIT, ResultType.OK, 1},
                {1000014, "3", MsgType.ANTIADDICTION, ResultType.OK, 1},
                {1000015, "", MsgType.ANTIADDICTION, ResultType.COMMFAIL, 0},
        };
        // Each row reads the newest message, so every handleMessage call must send at least one;
        // for example, row 1000011 "waiting" must arrive as msgtype PAY, result WAIT, code
        // 1000011.
        for (Object[] c : cases) {
            handler.handleMessage((Integer) c[0], (String) c[1]);
            List<String> messages = UnityPlayer.messages();
            JSONObject message = JSON.parseObject(messages.get(messages.size() - 1));
            // The code prefix in each assertion message identifies the failing row.
            assertEquals(c[0] + " msgtype", c[2], message.getIntValue("msgtype"));
            assertEquals(c[0] + " result", c[3], message.getIntValue("result"));
            assertEquals(c[0] + " code", c[4], message.getIntValue("code"));
        }
        // If each row sends exactly one message, index cases.length - 1, which is 9, is the answer
        // to the last row (1000015 with an empty message), and it must also carry userStatus
        // 1000019.
        assertEquals(1000019, JSON.parseObject(UnityPlayer.messages().get(cases.length - 1)).getIntValue("userStatus"));
    }
}
