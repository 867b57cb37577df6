/*
 * Receives WeChat SDK responses through the YSDK entry activity and, for successful ones only,
 * forwards a result chosen by the request's transaction tag to AndroidPlugin as an ExchangeData
 * message.
 */
package com.tencent.tmgp.sljm.wxapi;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.tmgp.sljm.AndroidPlugin;
import com.tencent.tmgp.sljm.javabean.ExchangeData;
import com.tencent.ysdk.module.user.impl.wx.YSDKWXEntryActivity;

public class WXEntryActivity extends YSDKWXEntryActivity {
	@Override
	public void onResp(BaseResp resp) {
		// The superclass handles the response first; anything other than ERR_OK, such as a
		// cancellation, sends nothing to the plugin.
		super.onResp(resp);
		if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
			processResp(resp);
		}
	}
	private void processResp(BaseResp resp) {
		AndroidPlugin.MESSAGE("获取到微信 回馈消息 " + resp.transaction + "->" + resp.toString());
		// A null transaction becomes an empty string because switching on a null String throws
		// NullPointerException, so untagged responses reach the default branch.
		switch (resp.transaction == null ? "" : resp.transaction) {
			case "WXLogin":{
				// The cast assumes a "WXLogin" tag only comes from a SendAuth request, whose code
				// field holds the temporary code.
				SendAuth.Resp rsp = (SendAuth.Resp) resp;
				if (rsp != null) {
					String code = rsp.code;
					AndroidPlugin.MESSAGE("获取到微信 TEMP CODE");
					AndroidPlugin.SendMessage(new ExchangeData("WXTempCode", code));
				}
			}
			break;
			case "ShareWebPage": {
				SendMessageToWX.Resp message_rsp = (SendMessageToWX.Resp) resp;
				if (message_rsp != null) {
					AndroidPlugin.MESSAGE("获取到微信 分享结果" + message_rsp.toString());
					// The value "100" is sent regardless of the response's contents.
					AndroidPlugin.SendMessage(new ExchangeData("ShareWebPage", "100"));
				}
			}
			break;
			case "WXShare": {
					SendMessageToWX.Resp message_rsp = (SendMessageToWX.Resp) resp;
					if (message_rsp != null) {
						AndroidPlugin.MESSAGE("获取到微信 分享结果" + message_rsp.toString());
						AndroidPlugin.SendMessage(new ExchangeData("WXShare", "100"));
					}
				}
			break;
			default:
				// Unrecognised tags are only logged; no message reaches the plugin.
				AndroidPlugin.MESSAGE("获取到微信 回馈消息 没有 transaction 解析" + resp.transaction);
				break;

		}
	}
}
