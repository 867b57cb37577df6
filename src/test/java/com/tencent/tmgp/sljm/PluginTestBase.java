/*
 * Shared Robolectric fixture. Before each test it empties the static records of the Unity and
 * WeChat stubs and signs YSDK out, because those statics outlive a test, then it builds a fresh
 * AndroidPlugin. After the test it destroys the activity unless the test already did. game() reads
 * back what the stubbed UnityPlayer recorded, whether a direct method call or an ExchangeData
 * message.
 */
package com.tencent.tmgp.sljm;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tmgp.sljm.javabean.ExchangeData;
import com.tencent.ysdk.api.YSDKApi;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** Starts AndroidPlugin as Android does, and reads what the game received. */
@RunWith(RobolectricTestRunner.class)
public abstract class PluginTestBase {
    protected ActivityController<AndroidPlugin> controller;
    protected AndroidPlugin plugin;

    @Before
    public void startPlugin() {
        UnityPlayer.received.clear();
        WXAPIFactory.sent.clear();
        YSDKApi.account = null;
        // setup() runs create, start, postCreate, resume and visible, so onCreate's listeners and
        // helpers exist in every test.
        controller = Robolectric.buildActivity(AndroidPlugin.class).setup();
        plugin = controller.get();
    }

    @After
    public void stopPlugin() {
        // Tests that end the activity themselves are skipped here, so onDestroy runs only once.
        if (!plugin.isDestroyed()) {
            controller.destroy();
        }
    }

    /** Puts WeChat on the device. */
    protected void installWeChat() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = weChat.packageName;
        shadowOf(plugin.getPackageManager()).installPackage(weChat);
    }

    /** What the game received under a method name, or as ExchangeData under that K, in order. */
    protected static List<String> game(String key) {
        List<String> values = new ArrayList<>();
        // Each record is object, method, value. A method equal to key matches directly; otherwise
        // an OnAndroidMessage is parsed and matched on K. For example, key YSDKLogout picks
        // {"K":"YSDKLogout","V":""} and adds "".
        for (String[] message : UnityPlayer.received) {
            if (message[1].equals(key)) {
                values.add(message[2]);
            } else if (message[1].equals("OnAndroidMessage")) {
                ExchangeData data = ExchangeData.FromJson(message[2]);
                if (key.equals(data.getK())) {
                    values.add(data.getV());
                }
            }
        }
        return values;
    }
}
