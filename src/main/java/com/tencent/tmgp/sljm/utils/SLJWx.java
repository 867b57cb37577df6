/*
 * Sends web-page and image shares through the WeChat SDK by way of the static WX_API client, which
 * an initWx overload must create and register before the share or install-check methods run.
 * shareImageWx parses ExWxShare JSON, decodes its base64 image and builds a 150 by 150 thumbnail.
 * GetBitmapBytes turns thumbnail bitmaps into PNG bytes under 32 KB for thumbData. Both share
 * methods choose the timeline scene when their type is 1 and a chat session otherwise.
 */
package com.tencent.tmgp.sljm.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.Log;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tmgp.sljm.AndroidPlugin;
import com.tencent.tmgp.sljm.R;
import com.tencent.tmgp.sljm.SLJUtils;
import com.tencent.tmgp.sljm.javabean.ExWxShare;

import java.io.ByteArrayOutputStream;

public class SLJWx {
    private Activity _mActivity;
    /**
     * Null until initWx runs, and each initWx call replaces it with a new client.
     */
    public static IWXAPI WX_API;
    
    public static boolean isInstalled(){
        return WX_API.isWXAppInstalled();
    }
    
    /**
     * Uses the Unity activity as the SDK context and the app id from SLJUtils, then reports
     * completion through AndroidPlugin.MESSAGE.
     */
    public static void initWx() {
        WX_API = WXAPIFactory.createWXAPI(AndroidPlugin.getUnityActivity_(), SLJUtils.GetWeChatAppId(),false);
        WX_API.registerApp(SLJUtils.GetWeChatAppId());

        AndroidPlugin.MESSAGE("初始化微信完成");
    }

    public static void initWx(Context context) {
        WX_API = WXAPIFactory.createWXAPI(context,SLJUtils.GetWeChatAppId(),false);
        WX_API.registerApp(SLJUtils.GetWeChatAppId());
        AndroidPlugin.MESSAGE("初始化微信完成");
    }
    
    /**
     * A null or empty url only logs. Otherwise a link message with title, description and
     * thumbnail is sent.
     */
    public static void shareWebPageWx(String url, int type, String title, String description, String strPicByte) {
        Log.e("Unity", "WX_ShareWebPage  :" + type);
        if (url == null || url.isEmpty()) {
            Log.e("Unity", "url error :" + url);
        } else {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = url;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = title;
            msg.description = description;

            byte[] array = {};
            // With no picture, the app icon is used, shrunk by GetBitmapBytes to under 32 KB for
            // thumbData.
            if (strPicByte == null || strPicByte.isEmpty()) {
                Bitmap thumb = BitmapFactory.decodeResource(AndroidPlugin.getUnityActivity_().getResources(), R.drawable.app_icon);
                array = GetBitmapBytes(thumb, true);
                Log.e("Unity", "WX_ShareWebPage sendReq success length is : " + array.length);
            }
            else {
                // A picture supplied by the caller is decoded and used directly as thumbData,
                // without going through the 32 KB shrinking.
                array = Base64.decode(strPicByte, Base64.DEFAULT);
            }

            msg.thumbData = array;
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = "ShareWebPage";
            req.message = msg;
            req.scene = (type == 1) ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
            // The result of sendReq is only logged; nothing is returned to the caller.
            if (WX_API.sendReq(req)) {
                Log.e("Unity", "WX_ShareWebPage sendReq success :");
            } else {
                Log.e("Unity", "WX_ShareWebPage sendReq failed :");
            }
        }
    }

    /**
     * Returns after logging when the image bytes are empty or cannot be decoded; otherwise it
     * sends the full image with a scaled thumbnail.
     */
    public static void shareImageWx(String para) {
        ExWxShare share = ExWxShare.FromJson(para);

        // Malformed base64 makes Base64.decode throw IllegalArgumentException, which propagates to
        // the caller.
        byte[] bytes = Base64.decode(share.strPicByte, Base64.DEFAULT);
        if (bytes == null || bytes.length <= 0) {
            Log.e("Unity", "Error Unity send strPicByte:" + share.strPicByte);
            return;
        }

        Log.e("Unity", " WX_ShareImage share.strPicByte length:" + bytes.length);
        // decodeByteArray returns null when the bytes are not an image format Android can read.
        Bitmap thumb = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        if (thumb == null) {
            Log.e("Unity", " base64 create bitmap error:" + share.strPicByte);
            return;
        }

        // Stays 0.5 when url is absent or not a float: for example, url "abc" leaves 0.5, while
        // "0.3" gives 0.3.
        float scaleRate = 0.5f;
        try {
            scaleRate = Float.parseFloat(share.url);
            Log.e("Unity", " WX_ShareImage url:" + share.url);
        } catch (Exception e) {
            Log.e("Unity", "Exception WX_ShareImage url:" + share.url);
        }

        // needRecycle is false because thumb is still needed for the WXImageObject below.
        Bitmap compressBitMap = CreateBitmapThumbnail(thumb, scaleRate, false);
        if (compressBitMap == null) {
            Log.e("Unity", " WX_ShareImage url error:" + share.url);
        } else {
            // Encodes the thumbnail as PNG kept under 32 KB; passing true lets GetBitmapBytes
            // recycle it when the first encoding already fits.
            bytes = GetBitmapBytes(compressBitMap, true);
            if (bytes == null || bytes.length <= 0) {
                Log.e("Unity", "scaled bitmap change bytes error:" + share.strPicByte);
                return;
            }
            Log.e("Unity", " WX_ShareImage  scale bitmap length:" + bytes.length);

            Log.e("Unity", " WX_ShareImage  beginSend:");
            // The full-size decoded bitmap is the shared image, and the scaled bytes serve only as
            // the preview in thumbData.
            WXImageObject imgObj = new WXImageObject(thumb);
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imgObj;
            msg.thumbData = bytes;

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = "WXShare";
            req.message = msg;
            req.scene = (share.type == 1) ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
            WX_API.sendReq(req);
            Log.e("Unity", "sendReq send success:");
        }
    }


    /**
     * Returns a 150 by 150 copy for any source with a positive size, so 600x300 becomes 150x150
     * and is stretched; a zero or negative dimension gives null.
     */
    private static Bitmap CreateBitmapThumbnail(Bitmap bitMap, float scaleRate, boolean needRecycle) {
        int width = bitMap.getWidth();
        int height = bitMap.getHeight();
        Log.e("Unity", "CreateBitmapThumbnail :" + "scaleRate" + scaleRate + "width:" + width + "height:" + height);
        if (width <= 0 || height <= 0) {
            Log.e("Unity", "Bitmap width is:" + width + "height:" + height);
            return null;
        }

        int newWidth = 150 ;
        int newHeight = 150 ;
        if (newWidth <= 0 || newHeight <= 0) {
            Log.e("Unity", "Bitmap newWidth is:" + newWidth + "newHeight:" + newHeight);
            return null;
        }

        Bitmap newBitMap = Bitmap.createScaledBitmap(bitMap, newWidth, newHeight, false);
        // Recycling follows the caller's flag because the source may still be in use, as it is in
        // shareImageWx.
        if (needRecycle) {
            bitMap.recycle();
        }

        if (newBitMap == null) {
            Log.e("Unity", "Bitmap.createScaledBitmap return null:");
            return null;
        }
        return newBitMap;
    }

    /**
     * PNG-encodes the bitmap and returns the bytes at once when they are below MAX_SIZE. Otherwise
     * it re-encodes and scales down copies until the result is no larger than MAX_SIZE.
     */
    private static byte[] GetBitmapBytes(Bitmap bitMap, boolean needRecycle) {

        
        byte[] result;
        ByteArrayOutputStream output = new ByteArrayOutputStream();

        int quality = 100;
        bitMap.compress(Bitmap.CompressFormat.PNG, quality, output);
        final int MAX_SIZE = 32 * 1024;

        if (output.toByteArray().length < MAX_SIZE) {
            if (needRecycle) {
                bitMap.recycle();
            }

            result = output.toByteArray();
            try {
                output.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            quality = quality - 30 ;
            output.reset(); 
            // Scale is in thousandths of the original size: 1000 is full size, and each pass
            // removes 100.
            int nScalRate = 1000;
            bitMap.compress(Bitmap.CompressFormat.PNG, quality, output);
            // shrink the bitmap by 10% per step until it fits MAX_SIZE
            while (output.toByteArray().length > MAX_SIZE) {
                output.reset();
                nScalRate = nScalRate - 100;
                // Each pass scales the original bitMap, not the previous copy: a 400x300 bitmap
                // becomes 360x270 at 900, then 320x240 at 800.
                int newwidth = bitMap.getWidth() * nScalRate / 1000;
                int newheight = bitMap.getHeight() * nScalRate / 1000;
                Log.e("Unity", "Bitmap.createScaledBitmap newwidth : " + newwidth);   
                Log.e("Unity", "Bitmap.createScaledBitmap bitMap.getWidth() : " + bitMap.getWidth());   
                Bitmap newBitMap = Bitmap.createScaledBitmap(bitMap, newwidth, newheight, false);
                newBitMap.compress(Bitmap.CompressFormat.PNG, quality, output);
            }
            result = output.toByteArray();
            try {
                output.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result ;
    }

    private static byte[] bmpToByteArray(Bitmap bitmap, boolean needRecycle) {
        byte[] result = null;

        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bitmap.recycle();
        }

        result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }
    
}
