// Stand-in for YSDK (Tencent sign-in, pay and crash reports): not the service, only what the plug-in calls.
package com.tencent.ysdk.module.pay;

public class PayRet {
    public int ret;
    public int flag;
    public int payState;
    public int realSaveNum;
    public int payChannel;
    public int provideState;
    public String extendInfo = "";

    @Override
    public String toString() {
        return "ret:" + ret + ";flag:" + flag + ";payState:" + payState + ";realSaveNum:" + realSaveNum
                + ";payChannel:" + payChannel + ";provideState:" + provideState + ";extendInfo:" + extendInfo;
    }
}
