// Stand-in for YSDK (Tencent sign-in, pay and crash reports): not the service, only what the plug-in calls.
package com.tencent.ysdk.module.bugly;

public interface BuglyListener {
    String OnCrashExtMessageNotify();

    byte[] OnCrashExtDataNotify();
}
