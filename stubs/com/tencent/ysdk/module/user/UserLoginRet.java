// Stand-in for YSDK (Tencent sign-in, pay and crash reports): not the service, only what the plug-in calls.
package com.tencent.ysdk.module.user;

public class UserLoginRet {
    public int flag;
    public String openId = "";
    public int platform;

    @Override
    public String toString() {
        return "flag:" + flag + ";openId:" + openId + ";platform:" + platform;
    }
}
