// Stand-in for the WeChat SDK (com.tencent.mm.sdk): not WeChat, only what the plug-in calls.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    public String transaction;
}
