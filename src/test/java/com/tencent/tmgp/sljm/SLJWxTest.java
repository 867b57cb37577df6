/*
 * Robolectric tests of SLJWx sharing and of WXEntryActivity's reply handling, read back from the
 * WeChat stub's sent list and from the game's messages. Sharing needs WeChat installed, as the
 * stub models it. The tests check scene, transaction, text and thumbnail or image bytes, and that
 * an empty URL or missing image data sends nothing. Replies with errCode 0 and a known transaction
 * reach the game: a login as WXTempCode with its code, and a share as "100" under its transaction.
 * Failures and unknown transactions are dropped.
 */
package com.tencent.tmgp.sljm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.Base64;

import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tmgp.sljm.javabean.ExWxShare;
import com.tencent.tmgp.sljm.utils.SLJWx;
import com.tencent.tmgp.sljm.wxapi.WXEntryActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.ByteArrayOutputStream;
import java.util.Collections;

public class SLJWxTest extends PluginTestBase {

    /**
     * A 300 by 200 red PNG in Base64, which is the form in which the game passes pictures.
     */
    private static String pngBase64() {
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        return Base64.encodeToString(output.toByteArray(), Base64.DEFAULT);
    }

    private static SendMessageToWX.Req lastSent() {
        // The last request WeChat received. The cast holds because each share here sends a
        // SendMessageToWX.Req.
        return (SendMessageToWX.Req) WXAPIFactory.sent.get(WXAPIFactory.sent.size() - 1);
    }

    @Test
    public void weChatCountsAsInstalledOnlyWhenItIsOnTheDevice() {
        // No com.tencent.mm package exists yet, so isInstalled answers false.
        assertFalse(SLJWx.isInstalled());
        installWeChat();
        SLJWx.initWx(plugin.getApplicationContext());
        assertTrue(SLJWx.isInstalled());
    }

    @Test
    public void webPageShareCarriesWhatTheGameGave() {
        installWeChat();
        String picture = pngBase64();
        SLJWx.shareWebPageWx("https://example.com/invite", 1, "标题", "描述", picture);
        SendMessageToWX.Req req = lastSent();
        assertEquals("ShareWebPage", req.transaction);
        // Scene 1 from the call comes out as WXSceneTimeline, which is 1 in the stub.
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        assertEquals("https://example.com/invite", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        assertEquals("标题", req.message.title);
        assertEquals("描述", req.message.description);
        // The thumbnail bytes equal the decoded Base64, so a given picture passes through
        // unchanged.
        assertArrayEquals(Base64.decode(picture, Base64.DEFAULT), req.message.thumbData);
    }

    @Test
    public void webPageShareWithoutPictureUsesTheIconAndWithoutUrlSendsNothing() {
        // With WeChat absent from the device, nothing is sent.
        SLJWx.shareWebPageWx("https://example.com/invite", 0, "t", "d", "");
        assertTrue(WXAPIFactory.sent.isEmpty());

        installWeChat();
        // An empty URL sends nothing, even with WeChat present.
        SLJWx.shareWebPageWx("", 0, "t", "d", "");
        assertTrue(WXAPIFactory.sent.isEmpty());

        // A null picture falls back to a built-in image, checked by its 48-pixel width and one
        // pixel's colour. Scene 0 gives WXSceneSession.
        SLJWx.shareWebPageWx("https://example.com/invite", 0, "t", "d", null);
        assertEquals(SendMessageToWX.Req.WXSceneSession, lastSent().scene);
        byte[] thumb = lastSent().message.thumbData;
        Bitmap icon = BitmapFactory.decodeByteArray(thumb, 0, thumb.length);
        assertEquals(48, icon.getWidth());
        assertEquals(0xff1e88e5, icon.getPixel(10, 10));
    }

    @Test
    public void imageShareSendsTheImageAndNothingWithoutPictureData() {
        installWeChat();
        // The two calls differ only in the fourth argument; with picture data there, the image is
        // sent.
        SLJWx.shareImageWx(new ExWxShare("0.5", "", "", "", 1, 0, "").toString());
        assertTrue(WXAPIFactory.sent.isEmpty());

        SLJWx.shareImageWx(new ExWxShare("0.5", "", "", pngBase64(), 1, 0, "").toString());
        SendMessageToWX.Req req = lastSent();
        assertEquals("WXShare", req.transaction);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        byte[] image = ((WXImageObject) req.message.mediaObject).imageData;
        // A width of 300 shows that the full bitmap went as image data.
        assertEquals(300, BitmapFactory.decodeByteArray(image, 0, image.length).getWidth());
    }

    @Test
    public void weChatAnswersReachTheGame() {
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp login = new SendAuth.Resp();
        login.transaction = "WXLogin";
        login.code = "CODE9";
        // Responses go straight to onResp, and errCode is left at 0, the success value.
        entry.onResp(login);
        for (String transaction : new String[] {"ShareWebPage", "WXShare"}) {
            SendMessageToWX.Resp share = new SendMessageToWX.Resp();
            share.transaction = transaction;
            entry.onResp(share);
        }
        assertEquals(Collections.singletonList("CODE9"), game("WXTempCode"));
        // Each successful share is reported as "100" under its own transaction name.
        assertEquals(Collections.singletonList("100"), game("ShareWebPage"));
        assertEquals(Collections.singletonList("100"), game("WXShare"));
    }

    @Test
    public void failedOrUnknownWeChatAnswersAreNotForwarded() {
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendMessageToWX.Resp failed = new SendMessageToWX.Resp();
        failed.transaction = "WXShare";
        // A non-zero errCode stops forwarding, and so do a transaction the entry does not know and
        // a null transaction.
        failed.errCode = -2;
        entry.onResp(failed);
        SendMessageToWX.Resp unknown = new SendMessageToWX.Resp();
        unknown.transaction = "Other";
        entry.onResp(unknown);
        entry.onResp(new SendMessageToWX.Resp());
        assertTrue(UnityPlayer.received.isEmpty());
    }
}
