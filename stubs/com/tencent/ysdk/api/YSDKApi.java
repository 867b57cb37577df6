// Stand-in for YSDK (Tencent sign-in, pay and crash reports): not the service, only what the plug-in calls.
package com.tencent.ysdk.api;

import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.user.PersonInfo;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;

/**
 * Keeps the listeners it is given and the signed-in account. A run or a test plays the service:
 * it sets account and platform, and calls the kept listeners.
 */
public class YSDKApi {
    /** The flag of an answer when nobody is signed in. */
    public static final int NOT_LOGGED_IN = 3100;

    public static UserListener userListener;
    public static BuglyListener buglyListener;
    /** The signed-in account's profile, null when nobody is signed in. */
    public static PersonInfo account;
    public static int platform;

    public static void setUserListener(UserListener listener) {
        userListener = listener;
    }

    public static void setBuglyListener(BuglyListener listener) {
        buglyListener = listener;
    }

    public static void getLoginRecord(UserLoginRet ret) {
        if (account == null) {
            ret.flag = NOT_LOGGED_IN;
            return;
        }
        ret.flag = 0;
        ret.openId = account.openId;
        ret.platform = platform;
    }

    /** Answers the user listener's OnRelationNotify with the signed-in account's profile. */
    public static void queryUserInfo() {
        UserRelationRet ret = new UserRelationRet();
        ret.platform = platform;
        if (account == null) {
            ret.flag = NOT_LOGGED_IN;
            ret.msg = "not logged in";
        } else {
            ret.persons.add(account);
        }
        userListener.OnRelationNotify(ret);
    }

    public static void logout() {
        account = null;
    }
}
