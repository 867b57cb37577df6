// Stand-in for the WeChat SDK (com.tencent.mm.sdk): not WeChat, only what the plug-in calls.
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {
    public String webpageUrl;
}
