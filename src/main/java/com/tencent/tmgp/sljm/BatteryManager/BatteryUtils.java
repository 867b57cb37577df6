package com.tencent.tmgp.sljm.BatteryManager;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;

public class BatteryUtils {
    private static Activity mActivity=null;
    /**
     * Stays 0 until the first battery broadcast arrives after init.
     */
    public static int nCurrentBattery=0;

    public static void init(Activity mactivity) {
        mActivity=mactivity;
        IntentFilter intentFilter ;    //电池状态
        BatteryReceiver batteryReceiver;
        intentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        batteryReceiver = new BatteryReceiver();

        // ACTION_BATTERY_CHANGED is sticky, so registering delivers the current level right away.
        mActivity.registerReceiver(batteryReceiver, intentFilter);

    }

    public static int GetCurrentBattery() {
        return nCurrentBattery;
    }

    public static void SetCurrentBattery(int nBattery) {
        nCurrentBattery=nBattery;
    }
}
