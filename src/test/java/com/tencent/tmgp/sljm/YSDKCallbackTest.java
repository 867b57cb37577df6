/*
 * Robolectric tests of YSDKCallback. They drive the listener that AndroidPlugin registered,
 * setting the stub's static account and platform, and read the game's messages. They cover login
 * success and failure flags, wakeup flags 3301 to 3303, the profile cache, the crash-report hooks
 * and the text sent for each pay result. Every pay result built here carries realSaveNum 6, so the
 * amount in the success text can be checked.
 */
package com.tencent.tmgp.sljm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.PersonInfo;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.tencent.ysdk.module.user.WakeupRet;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

/** YSDK's notifications, delivered to the listener that AndroidPlugin registered. */
public class YSDKCallbackTest extends PluginTestBase {

    private static PersonInfo person() {
        PersonInfo person = new PersonInfo();
        person.openId = "OPEN1";
        person.nickName = "小明";
        person.pictureMiddle = "pic1";
        person.gender = "男";
        return person;
    }

    private static UserLoginRet login(int flag) {
        UserLoginRet ret = new UserLoginRet();
        ret.flag = flag;
        return ret;
    }

    private static WakeupRet wakeup(int flag, int platform) {
        WakeupRet ret = new WakeupRet();
        ret.flag = flag;
        ret.platform = platform;
        return ret;
    }

    private static PayRet pay(int ret, int flag, int payState) {
        PayRet pay = new PayRet();
        pay.ret = ret;
        pay.flag = flag;
        pay.payState = payState;
        pay.realSaveNum = 6;
        return pay;
    }

    @Test
    public void loginFlag0SendsTheAccountAndItsProfile() {
        // With an account set, flag 0 sends StopWaiting and the login record as
        // "flag:0;openId:OPEN1;platform:2". Through the stub's queryUserInfo it also sends the
        // profile as YSDKUserData.
        YSDKApi.account = person();
        YSDKApi.platform = 2;
        YSDKApi.userListener.OnLoginNotify(login(0));
        assertEquals(1, game("StopWaiting").size());
        assertEquals(Collections.singletonList("flag:0;openId:OPEN1;platform:2"), game("YSDKLogin"));
        assertEquals(1, game("YSDKUserData").size());
    }

    @Test
    public void loginFailuresLogOutAndOnlyListedFlagsToast() {
        YSDKApi.account = person();
        // Flag 1004 logs the account out and shows a toast. The toast is posted to the UI thread,
        // so the main looper must be idled before it can be read.
        YSDKApi.userListener.OnLoginNotify(login(1004));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("手机未安装手Q，请安装后重试", ShadowToast.getTextOfLatestToast());
        assertNull(YSDKApi.account);

        // The unlisted flag 9999 still logs out and stops waiting but adds no toast, so the count
        // stays 1. The two failures give two YSDKLogout and two StopWaiting messages.
        YSDKApi.userListener.OnLoginNotify(login(9999));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(2, game("YSDKLogout").size());
        assertEquals(2, game("StopWaiting").size());
    }

    @Test
    public void wakeupStoresThePlatformAndLogsOut() {
        // Flag 3301 stores the platform and logs out.
        YSDKApi.userListener.OnWakeupNotify(wakeup(3301, 1));
        assertEquals(1, AndroidPlugin.platform);
        assertEquals(1, game("YSDKLogout").size());
    }

    @Test
    public void wakeup3302DoesNothingAnd3303AsksAboutTheOtherAccount() {
        // Flag 3302 only stores the platform, and nothing reaches the game.
        YSDKApi.userListener.OnWakeupNotify(wakeup(3302, 2));
        assertEquals(2, AndroidPlugin.platform);
        assertTrue(UnityPlayer.received.isEmpty());

        // Flag 3303 opens the different-account dialog, and logout happens only after its positive
        // button is clicked.
        YSDKApi.userListener.OnWakeupNotify(wakeup(3303, 1));
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog prompt = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(game("YSDKLogout").isEmpty());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, game("YSDKLogout").size());
    }

    @Test
    public void profileIsCachedAndSentWithTheTextResult() {
        UserRelationRet ret = new UserRelationRet();
        ret.persons.add(person());
        YSDKApi.userListener.OnRelationNotify(ret);
        // The profile is cached and sent with the keys OpenID, NickName, HeadIcon and Sex. The
        // text result lists the flag, msg and platform lines.
        String json = "{\"OpenID\":\"OPEN1\",\"NickName\":\"小明\",\"HeadIcon\":\"pic1\",\"Sex\":\"男\"}";
        assertEquals(json, AndroidPlugin.userDataJsonCach);
        assertEquals(Collections.singletonList(json), game("YSDKUserData"));
        assertEquals(Collections.singletonList("flag:0\nmsg:\nplatform:0\n"), game("YSDKResult"));
    }

    @Test
    public void profileWithoutPersonsSendsOnlyTheTextResult() {
        // With no persons, no profile is sent, and the text result ends with a note that persons
        // is bad.
        YSDKApi.userListener.OnRelationNotify(new UserRelationRet());
        assertTrue(game("YSDKUserData").isEmpty());
        assertTrue(game("YSDKResult").get(0).endsWith("relationRet.persons is bad"));
    }

    @Test
    public void crashReportsGetATimedMessageAndNoData() {
        // Only the fixed start of the crash message is checked, and crash data is null.
        assertTrue(YSDKApi.buglyListener.OnCrashExtMessageNotify().startsWith("new Upload extra crashing message for bugly on "));
        assertNull(YSDKApi.buglyListener.OnCrashExtDataNotify());
    }

    @Test
    public void paidAnswerTellsTheGameTheAmount() {
        ((PayListener) YSDKApi.userListener).OnPayNotify(pay(0, 0, 0));
        assertTrue(game("YSDKResult").get(0).startsWith("用户支付成功，支付金额6;"));
    }

    @Test
    public void payStatesAndFailureFlagsEachHaveTheirText() {
        PayListener listener = (PayListener) YSDKApi.userListener;
        // The seven results produce six texts, so one of them sends none. The rest map in order to
        // unknown, cancelled, exception with ret:0, parameter error, cancelled, and exception with
        // ret:1, and none of them logs out.
        for (PayRet ret : Arrays.asList(pay(0, 0, -1), pay(0, 0, 1), pay(0, 0, 2), pay(0, 0, 7),
                pay(1, 4002, 0), pay(1, 4001, 0), pay(1, 9, 0))) {
            listener.OnPayNotify(ret);
        }
        String[] starts = {"用户支付结果未知", "用户取消支付：", "支付异常ret:0", "支付失败，参数错误", "用户取消支付：", "支付异常ret:1"};
        assertEquals(starts.length, game("YSDKResult").size());
        for (int i = 0; i < starts.length; i++) {
            assertTrue(game("YSDKResult").get(i), game("YSDKResult").get(i).startsWith(starts[i]));
        }
        assertTrue(game("YSDKLogout").isEmpty());

        // Flag 3100, the stub's NOT_LOGGED_IN, also logs out, unlike the flags above, and its text
        // asks the user to sign in again.
        listener.OnPayNotify(pay(1, 3100, 0));
        assertTrue(game("YSDKResult").get(6).startsWith("登录态过期，请重新登录："));
        assertEquals(1, game("YSDKLogout").size());
    }
}
