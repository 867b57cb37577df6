/*
 * Receives battery-change broadcasts and stores the reported level in BatteryUtils for later
 * reads.
 */
package com.tencent.tmgp.sljm.BatteryManager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BatteryReceiver extends BroadcastReceiver {


    @Override
    //当电量发生改变是就会调用此方法
    public void onReceive(Context context, Intent intent) {

        //通过intent提供的键值对，我们可以通过参数获取
        int current = intent.getExtras().getInt("level");//获得当前电量

        // The level extra is stored exactly as received, and Bundle.getInt gives 0 when it is
        // absent.
        BatteryUtils.SetCurrentBattery(current);

    }
}
