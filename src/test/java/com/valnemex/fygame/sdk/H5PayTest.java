/*
 * Follows an H5 order through the web payment dialog: it loads the order page and sends a payment
 * URL with a Referer header, and a pay-cancel scheme URL leads to a PAY CANCEL answer once the
 * dialog is confirmed.
 */
package com.valnemex.fygame.sdk;

import android.app.Dialog;
import android.webkit.WebView;

import com.galvafen.sdk.utils.GalvaFenResourceUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class H5PayTest extends GameTest {

    @Test
    public void anH5OrderPaysInTheWebDialog() throws Exception {
        MainActivity activity = Game.start();
        Game.await(MsgType.INIT_SDK);
        // The inner JSON has its quotes escaped, because it is inserted into the JSON text of
        // PayTest.ORDER.
        activity.doPay(String.format(PayTest.ORDER, "{\\\"pm\\\":1,\\\"url\\\":\\\"pay/h5?order=1\\\"}"));
        Game.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null;
            }
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        WebView webView = dialog.findViewById(GalvaFenResourceUtil.getId(activity, "xy_h5_web_view"));
        ShadowWebView page = shadowOf(webView);
        // The order's relative url must be resolved against the API host before it is loaded.
        assertEquals("https://api.example/pay/h5?order=1", page.getLastLoadedUrl());

        String wechat = "https://wx.tenpay.com/cgi-bin/mmpayweb-bin/checkmweb?prepay_id=1";
        // The client is called as WebView would call it for a navigation, and it must load the
        // payment URL itself with the extra Referer header.
        page.getWebViewClient().shouldOverrideUrlLoading(webView, wechat);
        assertEquals(wechat, page.getLastLoadedUrl());
        assertEquals("http://api.example", page.getLastAdditionalHttpHeaders().get("Referer"));

        // This scheme URL is handled by the client instead of loaded, and it shows a confirmation
        // dialog that pressOk answers.
        page.getWebViewClient().shouldOverrideUrlLoading(webView, "galvafen://pay?what=WHAT_PAY_CANCEL&where=WHERE_PAY");
        Game.pressOk();
        assertEquals(ResultType.CANCEL, Game.await(MsgType.PAY).getIntValue("result"));
    }
}
