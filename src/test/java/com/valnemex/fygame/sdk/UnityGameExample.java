/*
 * Plays one whole session in the order the game calls the activity. The steps are init, login, a
 * role report, the server list, a payment, the account centre, the queries, logout and exit. Each
 * step waits for its onSdkMessage reply, and the printed log shows the calls next to what the
 * local servers received. Nothing is asserted beyond the awaits themselves. The class does not
 * extend GameTest, so it starts and stops SdkServers itself.
 */
package com.valnemex.fygame.sdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import standin.SdkServers;

/**
 * The start: Android (Robolectric) starts the app, then this plays the Unity game's C# side,
 * calling MainActivity's public methods in turn and printing each onSdkMessage answer.
 * Run with: mvn -q test -Dtest=UnityGameExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityGameExample {

    /**
     * Prefixes each game-side call so it stands apart from the SDK's own output in the log.
     */
    private static void game(String call) {
        System.out.println("game -> " + call);
    }

    @Test
    public void playTheGame() throws Exception {
        // Started before Game.start, so the app's first requests during init find the servers.
        final SdkServers servers = SdkServers.start();
        MainActivity activity = Game.start();
        Game.await(MsgType.INIT_SDK);

        game("startGame(), doLogin()");
        activity.startGame();
        // LOGIN is awaited, so the following calls run signed in.
        activity.doLogin();
        Game.await(MsgType.LOGIN);

        game("dataReport(role report)");
        // Sent before doPay, so the payment can carry this role's server and name.
        activity.dataReport("{\"dataType\":2,\"serverId\":1,\"serverName\":\"S1\",\"roleId\":1001,\"roleName\":\"Hero\","
                + "\"roleLevel\":10,\"roleCTime\":1700000000,\"roleLevelIMTime\":1700000600,\"roleCoin\":50}");
        game("requestServers()");
        activity.requestServers();
        Game.await(MsgType.REQUESTSERVERS);

        game("doPay(order)");
        // Price 600 reaches the channel as 6.0, following the divide-by-100 shown in PayTest.
        activity.doPay("{\"fixedPay\":true,\"productId\":6,\"productName\":\"60 gems\",\"productDesc\":\"60 gems\",\"ratio\":10,"
                + "\"coinName\":\"gem\",\"price\":600,\"buyNum\":1,\"orderId\":\"order-1\",\"extension\":\"\"}");
        Game.await(MsgType.PAY);

        game("showAccountCenter()");
        activity.showAccountCenter();
        Game.await(MsgType.USERCENTER);

        // Queried before doLogout, so isLogined still reflects the signed-in session.
        game("getCurrChannel() = " + activity.getCurrChannel() + ", getCurrFlag() = " + activity.getCurrFlag()
                + ", isLogined() = " + activity.isLogined());

        game("doLogout()");
        activity.doLogout();
        Game.await(MsgType.LOGOUT);

        game("exit(), OK in the exit dialog");
        activity.exit();
        // exit opens a confirmation dialog, and EXIT only arrives once its OK button is pressed.
        Game.pressOk();
        Game.await(MsgType.EXIT);

        // The extraData request can come after EXIT, so the list printed below waits for it.
        Game.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return servers.count("api.example/report/extraData") > 0;
            }
        });
        System.out.println("The servers' stand-in received:");
        for (String request : servers.received()) {
            System.out.println("  " + request);
        }
        servers.stop();
    }
}
