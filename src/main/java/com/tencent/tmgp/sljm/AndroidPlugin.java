/*
 * Main Unity activity: on create it registers one YSDKCallback as both YSDK's user and
 * crash-report listener, then starts the battery, location and WeChat helpers. On destroy it stops
 * location and battery before the superclass tears down. Every message to the game goes through
 * SendMessage, which turns an ExchangeData into JSON, so the game tells messages apart by K. The
 * login, logout, result and stop-waiting helpers each wrap one YSDK call or notice in such a
 * message. Toasts and the account dialog are posted with runOnUiThread, so they run on the main
 * thread whatever thread calls.
 */
package com.tencent.tmgp.sljm;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.tencent.tmgp.sljm.BatteryManager.BatteryUtils;
import com.tencent.tmgp.sljm.javabean.ExchangeData;
import com.tencent.tmgp.sljm.utils.SLJWx;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

/**
 * 游戏的主 Activity：启动时接好 YSDK、电量、定位和微信，并把结果发回 Unity。
 */
public class AndroidPlugin extends UnityPlayerActivity {
    /** The platform that woke the game, stored by YSDKCallback.OnWakeupNotify. */
    public static int platform;
    /** The JSON of the user's profile, cached by YSDKCallback.OnRelationNotify. */
    public static String userDataJsonCach = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One callback object serves both listeners, so login notices and crash hooks reach the
        // same activity.
        YSDKCallback callback = new YSDKCallback(this);
        YSDKApi.setUserListener(callback);
        YSDKApi.setBuglyListener(callback);
        BatteryUtils.init(this);
        SLJGpsUtils.initLocation(this);
        SLJWx.initWx();
    }

    @Override
    protected void onDestroy() {
        // Location stops while the activity is still alive; AndroidPluginTest checks that
        // locationClient is null after destroy.
        SLJGpsUtils.destroyLocation();
        BatteryUtils.destroy();
        super.onDestroy();
    }

    public static Activity getUnityActivity_() {
        // This returns Unity's current activity rather than this; the tests show it is this plugin
        // once it has started.
        return UnityPlayer.currentActivity;
    }

    /** Every message to the game goes to Root.OnAndroidMessage as ExchangeData JSON. */
    public static void SendMessage(ExchangeData data) {
        UnityPlayer.UnitySendMessage("Root", "OnAndroidMessage", data.toString());
    }

    public static void MESSAGE(String msg) {
        Log.e("Unity", msg);
    }

    public void stopWaiting() {
        SendMessage(new ExchangeData("StopWaiting", ""));
    }

    public void letUserLogin() {
        // getLoginRecord fills ret in place, and its text is sent as YSDKLogin. queryUserInfo then
        // asks for the profile, which comes back through the registered listener's
        // OnRelationNotify.
        UserLoginRet ret = new UserLoginRet();
        YSDKApi.getLoginRecord(ret);
        SendMessage(new ExchangeData("YSDKLogin", ret.toString()));
        YSDKApi.queryUserInfo();
    }

    public void letUserLogout() {
        // The game is told of the logout even when nobody was signed in, because nothing is
        // checked first.
        YSDKApi.logout();
        SendMessage(new ExchangeData("YSDKLogout", ""));
    }

    public void showToastTips(final String tips) {
        runOnUiThread(() -> Toast.makeText(this, tips, Toast.LENGTH_SHORT).show());
    }

    /** 游戏被另一个账号拉起：退出后可用拉起的账号登录，或保留当前账号。 */
    public void showDiffLogin() {
        runOnUiThread(() -> new AlertDialog.Builder(this)
                .setMessage("拉起游戏的账号与当前登录的账号不同，是否退出当前账号？")
                .setPositiveButton("退出", (dialog, which) -> letUserLogout())
                .setNegativeButton("保留当前账号", null)
                .show());
    }

    public void sendResult(String result) {
        // Text results, such as pay outcomes and the relation summary seen in the tests, reach the
        // game under YSDKResult.
        SendMessage(new ExchangeData("YSDKResult", result));
    }
}
