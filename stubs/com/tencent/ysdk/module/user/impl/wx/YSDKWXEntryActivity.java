// Stand-in for YSDK (Tencent sign-in, pay and crash reports): not the service, only what the plug-in calls.
package com.tencent.ysdk.module.user.impl.wx;

import android.app.Activity;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseResp;

/** The activity that WeChat answers; the service only logs the answer. */
public class YSDKWXEntryActivity extends Activity {
    public void onResp(BaseResp resp) {
        Log.i("YSDK", "WeChat answered " + resp.transaction + " with " + resp.errCode);
    }
}
