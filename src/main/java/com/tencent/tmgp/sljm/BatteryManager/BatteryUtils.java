/*
 * Registers a BatteryReceiver on an activity for ACTION_BATTERY_CHANGED and keeps the latest level
 * in a static field that the receiver writes and callers read; destroy unregisters the receiver
 * through the stored activity.
 */
package com.tencent.tmgp.sljm.BatteryManager;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;

public class BatteryUtils {
    private static Activity mActivity=null;
    private static BatteryReceiver batteryReceiver=null;
    /**
     * Stays 0 until the first broadcast arrives.
     */
    public static int nCurrentBattery=0;

    public static void init(Activity mactivity) {
        // Any receiver from an earlier init is unregistered first, so repeated init calls leave
        // only one registered.
        destroy();
        mActivity=mactivity;
        IntentFilter intentFilter ;    //电池状态
        intentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        batteryReceiver = new BatteryReceiver();

        mActivity.registerReceiver(batteryReceiver, intentFilter);

    }

    /**
     * Unregisters the receiver that init registered, if any.
     */
    public static void destroy() {
        if (batteryReceiver != null) {
            mActivity.unregisterReceiver(batteryReceiver);
            batteryReceiver = null;
        }
    }

    public static int GetCurrentBattery() {
        return nCurrentBattery;
    }

    public static void SetCurrentBattery(int nBattery) {
        nCurrentBattery=nBattery;
    }
}
