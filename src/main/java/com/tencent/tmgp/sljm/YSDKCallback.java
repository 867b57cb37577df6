/*
 * Receives YSDK login, wake-up, friend-relation, crash-report and payment callbacks, and turns
 * them into calls on the AndroidPlugin activity or messages to Unity. The constructor stores the
 * activity in a static field that every instance callback uses. It must therefore run before any
 * callback arrives, and the activity must be an AndroidPlugin or the cast throws. Failed logins
 * show a tip and log the user out. Relation data goes to Unity as JSON and is also cached. Payment
 * outcomes are reported as text through sendResult.
 */
package com.tencent.tmgp.sljm;

import android.app.Activity;
import android.util.Log;

import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.PersonInfo;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.tencent.ysdk.module.user.WakeupRet;
import com.unity3d.player.UnityPlayer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class YSDKCallback implements UserListener, BuglyListener, PayListener {
	/**
	 * The field is static, so constructing another instance replaces the activity for all
	 * instances.
	 */
	public static AndroidPlugin mainActivity;

	public YSDKCallback(Activity activity) {
		mainActivity = (AndroidPlugin) activity;
	}

	/**
	 * 游戏调用登录接口之后的登录回调
	 */
	@Override
	public void OnLoginNotify(UserLoginRet ret) {
		Log.d("UniWebView", "called");
		Log.d("UniWebView", "ret.flag" + ret.flag);
		Log.d("UniWebView", ret.toString());

		// The waiting indicator is cleared before the switch, so it ends for success and for every
		// failure code.
		mainActivity.stopWaiting();

		// Flag 0 logs the user in. Each listed failure code shows its own tip and then logs out.
		// Any unlisted code logs out without a tip.
		switch (ret.flag) {

		case 0: // 登录成功
			mainActivity.letUserLogin();
			break;
		//
		// 手Q登陆错误码
		//
		case 1001: // 用户取消授权
			mainActivity.showToastTips("用户取消授权，请重试");
			mainActivity.letUserLogout();
			break;
		case 1002: // qq登录失败
			mainActivity.showToastTips("QQ登录失败，请重试");
			mainActivity.letUserLogout();
			break;
		case 1003: // qq登录异常
			mainActivity.showToastTips("QQ登录异常，请重试");
			mainActivity.letUserLogout();
			break;
		case 1004: // 手机没有安装手Q
			mainActivity.showToastTips("手机未安装手Q，请安装后重试");
			mainActivity.letUserLogout();
			break;
		case 1005:// 手机手Q版本太低
			mainActivity.showToastTips("手机手Q版本太低，请升级后重试");
			mainActivity.letUserLogout();
			break;
		//
		// 微信登陆错误码
		//
		case 2000: // 手机未安装微信,请安装后重试
			mainActivity.showToastTips("手机未安装微信，请安装后重试");
			mainActivity.letUserLogout();
			break;
		case 2001: // 手机微信版本太低,请升级后重试
			mainActivity.showToastTips("手机微信版本太低，请升级后重试");
			mainActivity.letUserLogout();
			break;
		case 2002: // 用户取消授权
			mainActivity.showToastTips("用户取消授权，请重试");
			mainActivity.letUserLogout();
			break;
		case 2003: // 用户拒绝了授权
			mainActivity.showToastTips("用户拒绝了授权，请重试");
			mainActivity.letUserLogout();
			break;

		case 2004: // 微信登录失败
			mainActivity.showToastTips("微信登录失败，请重试");
			mainActivity.letUserLogout();
			break;
		//
		// 系统错误码
		//
		case 3100: // 您尚未登录或者之前的登录已过期,请重试
			mainActivity.showToastTips("您尚未登录或者之前的登录已过期，请重试");
			mainActivity.letUserLogout();
			break;
		case 3101: // 您的账号没有进行实名认证,请实名认证后重试
			mainActivity.showToastTips("您的账号没有进行实名认证，请实名认证后重试");
			mainActivity.letUserLogout();
			break;

		default:
			mainActivity.letUserLogout();
			break;
		}
	}

	/**
	 * 游戏被微信/QQ拉起之后回调此方法
	 */
	@Override
	public void OnWakeupNotify(WakeupRet ret) {
		Log.d("UniWebView", "called");
		Log.d("UniWebView", "flag:" + ret.flag);
		Log.d("UniWebView", "msg:" + ret.msg);
		Log.d("UniWebView", "platform:" + ret.platform);

		// The platform is recorded for every wake-up, whatever the flag.
		AndroidPlugin.platform = ret.platform;

		// Flag 3302 changes nothing beyond the platform, and 3303 shows the different-account
		// prompt. Flag 3301 and all other flags log the user out.
		if (3302 != ret.flag) {
			if (3303 == ret.flag) {
				Log.d("UniWebView", "diff account");
				mainActivity.showDiffLogin();
			} else if (3301 == ret.flag) {
				Log.d("UniWebView", "need login");
				mainActivity.letUserLogout();
			} else {
				Log.d("UniWebView", "logout");
				mainActivity.letUserLogout();
			}
		}
	}

	@Override
	public void OnRelationNotify(UserRelationRet relationRet) {
		// This text summary is passed to sendResult whether or not any persons came back.
		String result = "";
		result += "flag:" + relationRet.flag + "\n";
		result += "msg:" + relationRet.msg + "\n";
		result += "platform:" + relationRet.platform + "\n";
		if (relationRet.persons != null && relationRet.persons.size() > 0) {
			// Only the first person is used. Its fields become the OpenID, NickName, HeadIcon and
			// Sex keys.
			PersonInfo personInfo = relationRet.persons.firstElement();
			JSONObject jsonobj = new JSONObject();
			try {
				jsonobj.accumulate("OpenID", personInfo.openId);
				jsonobj.accumulate("NickName", personInfo.nickName);
				jsonobj.accumulate("HeadIcon", personInfo.pictureMiddle);
				jsonobj.accumulate("Sex", personInfo.gender);

				// The JSON is cached before Unity is notified, and the message is sent to the
				// YSDKUserData method on the GameObject named Root.
				AndroidPlugin.userDataJsonCach=jsonobj.toString();
				UnityPlayer.UnitySendMessage("Root", "YSDKUserData",jsonobj.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			// When the persons list is null or empty, no Unity message is sent and the cached user
			// data keeps its previous value.
			result += "relationRet.persons is bad";
		}

		mainActivity.sendResult(result);
	}


	/**
	 * 异常上报时的扩展信息回调，获取自定义的额外信息。
	 */
	@Override
	public String OnCrashExtMessageNotify() {
		Log.d("UniWebView", String.format(Locale.CHINA, "OnCrashExtMessageNotify called"));

		Date nowTime = new Date();
		// A new formatter is created on each call and uses the device's default locale and time
		// zone. It produces the current time as year-month-day hour:minute:second.
		SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return "new Upload extra crashing message for bugly on " + time.format(nowTime);
    }

	/**
	 * 异常上报时的扩展数据回调，这里不附带数据。
	 */
	@Override
	public byte[] OnCrashExtDataNotify() {
		return null;
	}

	@Override
	public void OnPayNotify(PayRet ret) {
		Log.d("UniWebView", ret.toString());
		// When ret is 0 the outcome is read from payState. Otherwise it is read from flag.
		if (ret.ret == 0) {
			// 支付状态,0=成功,-1=结果未知,1=用户取消支付,2=支付异常
			switch (ret.payState) {
			case -1:
				mainActivity.sendResult("用户支付结果未知，建议查询余额：" + ret.toString());
				break;
			case 0:
				mainActivity.sendResult("用户支付成功，支付金额" + ret.realSaveNum + ";使用渠道：" + ret.payChannel + ";发货状态："
						+ ret.provideState + ";业务类型：" + ret.extendInfo + ";建议查询余额：" + ret.toString());
				break;
			case 1:
				// 用户取消
				mainActivity.sendResult("用户取消支付：" + ret.toString());
				break;
			case 2:
				mainActivity.sendResult("支付异常" + ret.toString());
				break;
			// An unlisted payState sends nothing to the activity.
			default:
				break;
			}
		} else {
			switch (ret.flag) {
			// Only flag 3100 also logs the user out. The other flags only report text, and
			// unlisted flags are reported as a payment exception.
			case 3100:

				mainActivity.sendResult("登录态过期，请重新登录：" + ret.toString());
				mainActivity.letUserLogout();
				break;
			case 4002:
				mainActivity.sendResult("支付失败，参数错误" + ret.toString());
				break;
			case 4001:
				mainActivity.sendResult("用户取消支付：" + ret.toString());
				break;
			default:
				mainActivity.sendResult("支付异常" + ret.toString());
				break;
			}
		}
	}
}
