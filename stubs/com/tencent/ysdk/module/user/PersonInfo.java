// Stand-in for YSDK (Tencent sign-in, pay and crash reports): not the service, only what the plug-in calls.
package com.tencent.ysdk.module.user;

public class PersonInfo {
    public String openId = "";
    public String nickName = "";
    public String pictureMiddle = "";
    public String gender = "";
}
