package com.tencent.tmgp.sljm;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tmgp.sljm.BatteryManager.BatteryUtils;
import com.tencent.tmgp.sljm.utils.SLJWx;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;

/**
 * The start: Android (Robolectric) starts AndroidPlugin (PluginTestBase), then this plays the game's scripts,
 * calling the plug-in's static entry points, and prints what came back. Not a test: it asserts nothing.
 */
public class StartExample extends PluginTestBase {

    @Test
    public void run() {
        // The device: a battery level, and WeChat installed.
        plugin.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 80));
        installWeChat();
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("PutStringToClipboard -> " + SLJClipBoard.PutStringToClipboard("{\"data\":\"invite 42\"}"));
        System.out.println("GetCurrentBattery -> " + BatteryUtils.GetCurrentBattery());
        SLJGpsUtils.getLocationString();
        System.out.println("GetWeChatAppId -> " + SLJUtils.GetWeChatAppId());
        System.out.println("isInstalled -> " + SLJWx.isInstalled());
        SLJWx.shareWebPageWx("https://example.com/invite", 0, "Join me", "A game invite", "");
        System.out.println("WeChat received -> " + WXAPIFactory.sent.size() + " request(s)");
        // K: the folder the game downloaded to, V: the package.
        SLJUtils.InstallApk(plugin, "{\"K\":\"" + plugin.getFilesDir() + "\",\"V\":\"game.apk\"}");
        Intent installer = shadowOf(plugin).getNextStartedActivity();
        System.out.println("InstallApk started -> " + installer.getAction() + " " + installer.getData());
        for (String[] message : UnityPlayer.received) {
            System.out.println("game received " + message[0] + "." + message[1] + ": " + message[2]);
        }
    }
}
