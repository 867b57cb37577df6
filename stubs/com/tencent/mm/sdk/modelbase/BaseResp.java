// Stand-in for the WeChat SDK (com.tencent.mm.sdk): not WeChat, only what the plug-in calls.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
    public interface ErrCode {
        int ERR_OK = 0;
    }

    public int errCode;
    public String transaction;
}
