/*
 * Runs location updates through the AMap client and forwards successful fixes to Unity as JSON
 * strings. initLocation builds the client with getDefaultOption and the shared listener, then
 * starts it. On success, the listener stores the JSON in locationString, sends it as
 * GPSServerDataChanged and stops the client. getLocationString answers a query with the stored fix
 * and restarts the client, so a newer fix can follow. After destroyLocation nulls the client,
 * startLocation and stopLocation do nothing until initLocation runs again.
 */
package com.tencent.tmgp.sljm;

import android.app.Activity;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.tencent.tmgp.sljm.javabean.ExchangeData;

public class SLJGpsUtils {

    //声明mlocationClient对象
    public static AMapLocationClient locationClient = null;
    //声明mLocationOption对象
    public static AMapLocationClientOption locationOption = null;
    private static final String TAG = "AMapGPS";
    /**
     * Holds the last successful fix as JSON. It is empty until the first success, and neither
     * failures nor destroyLocation clear it.
     */
    public static String locationString="";
    /**
     * Must run before startLocation or stopLocation can have any effect, since both check
     * locationClient for null.
     */
    public static void initLocation(Activity mainactivity) {
        //初始化定位
        locationClient = new AMapLocationClient(mainactivity.getApplicationContext());
        //初始化定位参数
        locationOption = getDefaultOption();
        //设置定位参数
        locationClient.setLocationOption(locationOption);
        // 设置定位监听
        locationClient.setLocationListener(SLJGpsUtils.locationListener);

        // 启动定位
        locationClient.startLocation();
    }

    /**
     * Sets continuous, high-accuracy mode with a 120000 ms interval (2 minutes) and a 30000 ms
     * network timeout, with addresses, Wi-Fi scanning and cached fixes enabled. The listener stops
     * the client after a success, so the interval only matters until the first fix arrives. The
     * protocol setter is static, so it applies to the whole class rather than only to mOption.
     */
    public static AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        // 可选，设置定位模式，可选的模式有高精度、仅设备、仅网络。默认为高精度模式
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 可选，设置是否gps优先，只在高精度模式下有效。默认关闭
        mOption.setGpsFirst(false);

        // 可选，设置网络请求超时时间。在仅设备模式下无效
        mOption.setHttpTimeOut(30000);

        //可选，设置定位间隔
        mOption.setInterval(120000);

        //可选，设置是否返回逆地理地址信息
        mOption.setNeedAddress(true);
        //可选，设置是否单次定位
        mOption.setOnceLocation(false);
        // 可选，设置是否等待wifi刷新，默认为false.如果设置为true,会自动变为单次定位，持续定位时不要使用
        mOption.setOnceLocationLatest(false);
        // 可选，设置网络请求的协议
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);

        // 可选，设置是否使用传感器
        mOption.setSensorEnable(false);

        // 可选，设置是否开启wifi扫描
        mOption.setWifiScan(true);

        // 可选，设置是否使用缓存定位
        mOption.setLocationCacheEnable(true);

        return mOption;
    }

    public static void getLocationString()
    {
        // The stored fix is sent before the restart, so the reply is the previous fix, or empty if
        // there has never been one. Any new fix arrives later as GPSServerDataChanged.
        AndroidPlugin.SendMessage(new ExchangeData("GetGPSServerDataRet", locationString));
        startLocation();
    }

    public static void startLocation() {
        if (locationClient != null)
            //开启定位
            locationClient.startLocation();
    }

    public static void stopLocation() {
        if (locationClient != null)
            // 停止定位
            locationClient.stopLocation();
    }

    public static void destroyLocation() {
        if (locationClient != null) {
            // 销毁定位客户端。
            locationClient.onDestroy();
            // Nulling both fields makes later start and stop calls no-ops and lets initLocation
            // create a fresh client.
            locationClient = null;
            locationOption = null;
        }
    }

    /**
     * Shared by the client that initLocation creates. An error code of 0 is treated as success.
     */
    public static AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation loc) {
            if (null != loc) {
                //解析定位结果
                StringBuffer sb = new StringBuffer();
                //errCode等于0代表定位成功，其他的为定位失败
                if (loc.getErrorCode() == 0) {
                    final long time = loc.getTime();

                    // The JSON is built by string concatenation. radius is always the fixed 40.0,
                    // and the address is placed between quotes exactly as returned. A result looks
                    // like {"latitude":39.9,"longitude":116.4,"radius":40.0,...}.
                    String jsonStr = "{\"latitude\":" + loc.getLatitude() + ",\"longitude\":" + loc.getLongitude() + ",\"radius\":" + 40.0 + ",\"locType\":" + loc.getLocationType() + ",\"address\":\""+
                            loc.getAddress() + "\",\"time\":" + time + ",\"status\":" + loc.getGpsAccuracyStatus() + "}";
                    locationString =jsonStr;
                    AndroidPlugin.SendMessage(new ExchangeData("GPSServerDataChanged", jsonStr));
                    // After a success the client stays idle until startLocation runs again, for
                    // example from getLocationString.
                    stopLocation();
                } else {
                    //定位失败
                    sb.append("定位失败" + "\n");
                    // Failures are only logged. locationString keeps the previous fix and nothing
                    // is sent to Unity.
                    sb.append("错误码:" + loc.getErrorCode() + "\n");
                    sb.append("错误信息:" + loc.getErrorInfo() + "\n");
                    sb.append("错误描述:" + loc.getLocationDetail() + "\n");
                    Log.e(TAG, "onLocationChanged: 定位失败" + sb.toString());
                }
            } else {
                Log.e(TAG, "onLocationChanged: 定位失败，loc is null");
            }
        }
    };

}
