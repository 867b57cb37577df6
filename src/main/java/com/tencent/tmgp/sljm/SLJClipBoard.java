/*
 * Copies text taken from a JSON payload onto the system clipboard, then reads it back to confirm
 * the copy. PutStringToClipboard parses the payload into ClipboardData. copyTextToClipboard writes
 * its data field through the Unity activity's ClipboardManager and keeps that manager in the
 * static clipboard field. getTextFromClipboard reads back through the same field, so it only finds
 * text after a write has set the field.
 */
package com.tencent.tmgp.sljm;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.util.Log;

import com.tencent.tmgp.sljm.javabean.ClipboardData;

public class SLJClipBoard {
    /**
     * Starts as null and is reassigned on every copy. While it is null, getTextFromClipboard
     * returns an empty string.
     */
    public static ClipboardManager clipboard = null;

    /**
     * Returns the text read back after the copy. It returns an empty string when the payload
     * parses to null, when the read-back is null or empty, or when any step throws. For example, a
     * payload whose data is "abc" returns "abc" once the clipboard holds it.
     */
    public static String PutStringToClipboard(String data) {
        Log.e("Unity", "begin PutStringToClipboard===data:" + data);

        String retClip="";
        try {
            final ClipboardData clipData = ClipboardData.FromJson(data);
            if (clipData == null) {
                Log.e("Unity", "PutStringToClipboard  failed clipData is null data:" + data);
            } else {
                copyTextToClipboard(clipData.data);
                // The result comes from the clipboard itself rather than from clipData.data, so it
                // reflects what the clipboard actually accepted.
                retClip = getTextFromClipboard();
                if (retClip == null || retClip.length() == 0) {
                    Log.e("Unity", "PutStringToClipboard  failed clipData is null data:" + data);
                    retClip="";
                }else
                {
                    Log.e("Unity", "PutStringToClipboard  success and send msg to unity, data:" + clipData.data);
                }

            }
        }

        catch (Exception e1) {
            e1.printStackTrace();
            retClip="";
        }
        return retClip;
    }


    private static void copyTextToClipboard(String str) throws Exception {
        Log.e("Unity", "copyTextToClipboard====:");
        // A Looper is prepared only when the calling thread lacks one, because calling
        // Looper.prepare a second time on a thread throws.
        if (Looper.myLooper() == null) {
            Looper.prepare();
        }
        // The manager is fetched again on each call from the Unity activity and stored for the
        // read-back that follows.
        clipboard = (ClipboardManager) AndroidPlugin.getUnityActivity_().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData textCd = ClipData.newPlainText("data", str);
        clipboard.setPrimaryClip(textCd);
        Log.e("Unity", "copyTextToClipboard=======end =:");
    }

    private static String getTextFromClipboard(){

        // Stays "" when there is no clipboard, no clip, or no plain-text clip. Only the first item
        // is read.
        String clipContent="";
        if (clipboard != null && clipboard.hasPrimaryClip() && clipboard.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)){
            ClipData clipData = clipboard.getPrimaryClip();
            ClipData.Item item = clipData.getItemAt(0);
            clipContent = item.getText().toString();
        }

        return clipContent;
    }

}
