/*
 * Provides helpers for the Unity side. InstallApk launches the system package installer for an APK
 * whose directory and file name arrive as JSON. GetWeChatAppId reads the WX_APP_ID meta-data entry
 * from the app's own manifest. The class also holds recording parameters as public static fields:
 * microphone source, 44100 Hz, stereo and 16-bit PCM.
 */
package com.tencent.tmgp.sljm;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.util.Log;

import com.tencent.tmgp.sljm.javabean.ExchangeData;

import java.io.File;

public class SLJUtils {
    public static int audioSource = MediaRecorder.AudioSource.MIC;
    // 设置音频采样率
    public static int sampleRateInHz = 44100;
    // 设置音频的录制的声道CHANNEL_IN_STEREO为双声道，CHANNEL_IN_MONO为单声道
    public static int channelConfig = AudioFormat.CHANNEL_IN_STEREO;
    // 音频数据格式:PCM 16位每个样本
    public static int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
    // 缓冲区字节大小
    public static int bufferSizeInBytes = 0;
    private static String recordAudioPermission = Manifest.permission.RECORD_AUDIO;


    /**
     * The K field is the directory and V is the file name, so path/name must be the APK file.
     * FLAG_ACTIVITY_NEW_TASK is required when context is not an Activity. From Android 7 the
     * installer gets a content:// Uri from the FileProvider, as a file:// Uri may not leave the app.
     */
    public static void InstallApk(Context context,String jsondata)
    {
        ExchangeData data=ExchangeData.FromJson(jsondata);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        String path=data.getK();
        String name=data.getV();
        Log.i("InstallApk", "path "+path);
        Log.i("InstallApk", "name "+name);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The read grant lets the installer open the content Uri that the FileProvider
            // returns.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The authority is the package name plus ".fileprovider", so for package a.b it is
            // a.b.fileprovider. It must match a provider declared in the manifest, and the file
            // must lie under a path that provider exposes, otherwise getUriForFile throws
            // IllegalArgumentException.
            intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path, name)), "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(new File(path, name)), "application/vnd.android.package-archive");
        }
        // The new-task flag added earlier lets this work from a non-Activity context.
        context.startActivity(intent);
    }



    public boolean selfPermissionGranted(String permission) {
        return true;
    }

    public static void CheckAndRequestRecord(){
        Log.i("InstallApk", "path 11111222");

    }

    /**
     * Looks up the running package's metadata and returns the WX_APP_ID string. If the package
     * lookup throws NameNotFoundException, the result stays empty. Bundle.getString returns null
     * when the key is absent or not a string, so callers can get null as well as an empty string.
     */
    public static String GetWeChatAppId(){
        String pakname =  AndroidPlugin.getUnityActivity_().getPackageName();
        ApplicationInfo appInfo = null;
        String StrAppId="";
        try  {
            appInfo =  AndroidPlugin.getUnityActivity_().getPackageManager()
                    .getApplicationInfo(pakname,
                    PackageManager.GET_META_DATA);
            StrAppId   =   appInfo.metaData.getString("WX_APP_ID");
            Log.d("Tag", " app key : "+StrAppId);
        }   catch  (PackageManager.NameNotFoundException e)   {
            e.printStackTrace();
        }
        return StrAppId;
    }
}
