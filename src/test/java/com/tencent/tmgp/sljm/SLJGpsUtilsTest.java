/*
 * Robolectric tests of SLJGpsUtils driven through the device's LocationManager. Permissions and
 * the GPS provider are set up before the plug-in starts, so its location client can get fixes. The
 * first test feeds simulated fixes and checks three things: one fix reaches the game as JSON, the
 * client stops after it, and getLocationString resends the cached JSON and starts the client
 * again. The second test checks that failed or null fixes are not forwarded and that starting and
 * stopping after destroy leave the client null.
 */
package com.tencent.tmgp.sljm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;

import com.amap.api.location.AMapLocation;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

public class SLJGpsUtilsTest extends PluginTestBase {

    @Override
    public void startPlugin() {
        // This overrides the base setup so that the grants and the enabled provider exist before
        // onCreate calls initLocation; super.startPlugin must come last.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        super.startPlugin();
    }

    @Test
    public void aFixReachesTheGameAndIsSentAgainOnRequest() {
        feedFixesUntil(1);
        String json = game("GPSServerDataChanged").get(0);
        JsonObject fix = JsonParser.parseString(json).getAsJsonObject();
        assertEquals(31.2, fix.get("latitude").getAsDouble(), 0.01);
        assertEquals(121.5, fix.get("longitude").getAsDouble(), 0.01);
        assertEquals(1, fix.get("locType").getAsInt());
        feedFixesUntil(2);
        // Fixes keep coming until there could be two, yet only one arrives, which shows the client
        // stopped itself after the first.
        assertEquals("the client stops after a fix", 1, game("GPSServerDataChanged").size());

        SLJGpsUtils.getLocationString();
        // The reply carries exactly the JSON of the last fix, sent under GetGPSServerDataRet
        // rather than GPSServerDataChanged.
        assertEquals(json, game("GetGPSServerDataRet").get(0));
        feedFixesUntil(2);
        assertEquals("getLocationString starts it again", 2, game("GPSServerDataChanged").size());
    }

    @Test
    public void failuresAreOnlyLoggedAndADestroyedClientIsLeftAlone() {
        AMapLocation failure = new AMapLocation(LocationManager.GPS_PROVIDER);
        failure.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION);
        // An error code and a null location must each reach the game as nothing.
        SLJGpsUtils.locationListener.onLocationChanged(failure);
        SLJGpsUtils.locationListener.onLocationChanged(null);
        assertTrue(UnityPlayer.received.isEmpty());

        SLJGpsUtils.destroyLocation();
        // After destroy, neither start nor stop may create a new client.
        SLJGpsUtils.startLocation();
        SLJGpsUtils.stopLocation();
        assertNull(SLJGpsUtils.locationClient);
    }

    /** Feeds the device a GPS fix once a virtual second until the game has received count fixes. */
    private void feedFixesUntil(int count) {
        LocationManager manager = plugin.getSystemService(LocationManager.class);
        // The loop stops after 200 virtual seconds, so a client that never reports cannot hang the
        // test.
        for (int second = 0; second < 200 && game("GPSServerDataChanged").size() < count; second++) {
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(31.2);
            fix.setLongitude(121.5);
            fix.setAltitude(10);
            fix.setSpeed(1);
            fix.setBearing(90);
            fix.setAccuracy(5);
            fix.setTime(System.currentTimeMillis());
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            Bundle extras = new Bundle();
            extras.putInt("satellites", 8);
            fix.setExtras(extras);
            shadowOf(manager).simulateLocation(fix);
            // Moving the main looper's clock on by a second lets requests that run on an interval
            // fire. The other loopers are then drained in case the client delivers on its own
            // thread.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            for (Looper looper : ShadowLooper.getAllLoopers()) {
                if (looper != Looper.getMainLooper()) {
                    shadowOf(looper).idle();
                }
            }
        }
    }
}
