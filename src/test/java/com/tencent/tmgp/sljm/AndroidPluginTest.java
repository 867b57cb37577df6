/*
 * Robolectric tests of the plug-in's start-up and static helpers, each run against an
 * AndroidPlugin that PluginTestBase has already created. They check that onCreate registers the
 * listeners and the location client and that onDestroy clears the client. They check that the
 * battery level follows the last sticky broadcast and that the clipboard helper returns its data
 * field, or empty text for bad JSON. They check that InstallApk opens the installer through a
 * content URI, and they check the manifest's app id and Permission's value equality.
 */
package com.tencent.tmgp.sljm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.os.StrictMode;
import android.provider.OpenableColumns;

import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tmgp.sljm.BatteryManager.BatteryUtils;
import com.tencent.tmgp.sljm.javabean.ExchangeData;
import com.tencent.tmgp.sljm.uniwebview.Permission;
import com.tencent.tmgp.sljm.utils.SLJWx;
import com.tencent.ysdk.api.YSDKApi;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

public class AndroidPluginTest extends PluginTestBase {

    @Test
    public void startWiresYsdkLocationAndWeChatAndDestroyEndsLocation() {
        assertSame(plugin, AndroidPlugin.getUnityActivity_());
        assertTrue(YSDKApi.userListener instanceof YSDKCallback);
        assertSame(YSDKApi.userListener, YSDKApi.buglyListener);
        assertNotNull(SLJGpsUtils.locationClient);
        // WeChat must be installed first, because the stub drops requests otherwise. One recorded
        // request also shows that initWx registered an app id during onCreate.
        installWeChat();
        SLJWx.shareWebPageWx("https://example.com/invite", 0, "t", "d", "");
        assertEquals(1, WXAPIFactory.sent.size());

        // The activity goes through pause and stop to destroy, as Android would do it, so
        // onDestroy's destroyLocation runs.
        controller.pause().stop().destroy();
        assertNull(SLJGpsUtils.locationClient);
    }

    @Test
    public void batteryLevelIsTheLastBroadcast() {
        plugin.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 42));
        // The sticky broadcast is delivered on the main looper, so the looper must be idled before
        // the level is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(42, BatteryUtils.GetCurrentBattery());
    }

    @Test
    public void clipboardGetsTheDataAndGivesItBack() {
        assertEquals("邀请码 42", SLJClipBoard.PutStringToClipboard("{\"data\":\"邀请码 42\"}"));
        assertEquals("邀请码 42", plugin.getSystemService(android.content.ClipboardManager.class)
                .getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void clipboardAnswersEmptyForNullOrMalformedJson() {
        // The JSON literal null and a cut-off object both give an empty string rather than an
        // exception.
        assertEquals("", SLJClipBoard.PutStringToClipboard("null"));
        assertEquals("", SLJClipBoard.PutStringToClipboard("{\"data\":"));
    }

    @Test
    public void installApkStartsTheInstallerForTheFolderAndFile() throws Exception {
        File apk = new File(plugin.getFilesDir(), "game.apk");
        Files.write(apk.toPath(), new byte[] {'P', 'K'});
        // As Android 7 and later do for an app with a current target SDK.
        StrictMode.enableDeathOnFileUriExposure();
        // With the death penalty on, a file URI in the intent would throw, so reaching the asserts
        // shows a content URI was used. K carries the folder and V the file name.
        SLJUtils.InstallApk(plugin, new ExchangeData(apk.getParent(), "game.apk").toString());
        Intent intent = shadowOf(plugin).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("content", intent.getData().getScheme());
        assertTrue((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertEquals("application/vnd.android.package-archive", intent.getType());
        // Querying the URI through the resolver shows that a provider serves it. A SIZE of 2
        // matches the two bytes written.
        try (Cursor file = plugin.getContentResolver().query(intent.getData(), null, null, null, null)) {
            assertTrue(file.moveToFirst());
            assertEquals(2, file.getLong(file.getColumnIndex(OpenableColumns.SIZE)));
        }
    }

    @Test
    public void weChatAppIdComesFromTheManifest() {
        // The expected id is whatever the test build's manifest declares, so changing the manifest
        // breaks this test.
        assertEquals("wx0000000000000000", SLJUtils.GetWeChatAppId());
    }

    @Test
    public void permissionIsAValueAndEveryPermissionCountsAsGranted() {
        Permission record = new Permission(Manifest.permission.RECORD_AUDIO, true);
        Permission same = new Permission(Manifest.permission.RECORD_AUDIO, true);
        assertEquals(record, same);
        assertEquals(record.hashCode(), same.hashCode());
        // Equality includes granted, so the same name with false is a different value.
        assertNotEquals(record, new Permission(Manifest.permission.RECORD_AUDIO, false));
        assertEquals("Permission{name='android.permission.RECORD_AUDIO', granted=true}", record.toString());
        // No permission is granted in this test, yet selfPermissionGranted answers true for
        // CAMERA.
        assertTrue(new SLJUtils().selfPermissionGranted(Manifest.permission.CAMERA));
    }
}
