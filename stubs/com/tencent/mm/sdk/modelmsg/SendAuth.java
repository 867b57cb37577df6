// Stand-in for the WeChat SDK (com.tencent.mm.sdk): not WeChat, only what the plug-in calls.
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class SendAuth {
    public static class Resp extends BaseResp {
        public String code;
    }
}
