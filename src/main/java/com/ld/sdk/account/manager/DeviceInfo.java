/*
 * Collects device identifiers and build properties for request parameters, caching each lookup in
 * a static field so it normally runs once per process. The identifier getters try vendor system
 * properties or telephony first and fall back step by step, ending in a generated or fixed value,
 * so they never return null.
 */
package com.ld.sdk.account.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.ld.sdk.core.env.EmulatorDetector;
import com.ld.sdk.core.util.ContentUserStore;
import com.ld.sdk.core.util.MacAddressUtil;
import com.ld.sdk.core.util.SystemProps;

import java.util.UUID;

public class DeviceInfo {

    private static String machineId;
    private static String openId;
    private static String deviceId;

    /**
     * -1 means not yet checked; the value becomes 1 or 0 once EmulatorDetector has answered.
     */
    private static int emulatorFlag = -1;

    /**
     * 获取设备厂商
     *
     * @return 品牌值
     */
    public static String getManufacturer(){
        try {
            return android.os.Build.MANUFACTURER;
        } catch (Exception e){
            e.printStackTrace();
        }

        return "";
    }

    public static String getMachineId(Context context){

        // Cached once set; since the device-id fallback never yields null, the lookups below run
        // only on the first call.
        if (machineId == null) {
            try {
                // 先取cmid
                machineId = SystemProps.getProp(context, "ro.product.cmid");
                if (machineId == null || machineId.equals("")) {
                    // 再取mechineid
                    machineId =  SystemProps.getProp(context, "phone.mechineid");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (machineId == null || machineId.equals("")) {
                // Falls back to the same value used for deviceid, so the two request fields can
                // end up equal.
                machineId = getDeviceId(context);
            }
        }

        return machineId;
    }

    /**
     * 获取openid
     *
     * @param context 上下文
     * @return 值
     */
    public static String getOpenId(Context context){

        if (openId == null) {
            try {
                // 先取copenid
                openId =  SystemProps.getProp(context, "ro.product.copenid");
                if (openId == null || openId.equals("")) {
                    // 再取openid
                    openId =  SystemProps.getProp(context, "phone.openid");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (openId == null || openId.equals("")) {
                // A fixed default is used when neither property is set.
                openId = "100";
            }
        }
        return openId;
    }

    /**
     * 获取安卓系统版本号
     *
     * @return 版本号
     */
    public static String getSystemVersion(){
        try {
            return android.os.Build.VERSION.RELEASE;
        } catch (Exception e){
            e.printStackTrace();
        }

        return "";
    }

    /**
     * 获取IMEI
     *
     * @return deviceId
     */
    public static String getDeviceId(Context context){
        // Unlike the other caches, this one is retried on every call while it holds null, an empty
        // string or "0".
        if (null == deviceId || deviceId.equals("") || deviceId.equals("0")) {
            try {
                // The IMEI path is tried only with phone-state permission; the TelephonyManager
                // call below is tried regardless, and any exception from it goes to the catch.
                if (ContentUserStore.hasPhoneStatePermission(context)) {
                    deviceId = ContentUserStore.getImei(context);
                }

                if (null == deviceId || deviceId.equals("") || deviceId.equals("0")) {
                    deviceId = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
                }

                if (null == deviceId || deviceId.equals("") || deviceId.equals("0")) {

                    initDeviceId(context);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Even after an exception in the lookups, the value still comes from initDeviceId.
                initDeviceId(context);
            }
        }

        return deviceId != null ? deviceId : "";
    }

    /**
     * 获取机型
     *
     * @return 值
     */
    public static String getModel(){
        try {
            return android.os.Build.MODEL;
        } catch (Exception e){
            e.printStackTrace();
        }

        return "";
    }

    private static void initDeviceId(Context context) {
        deviceId = Settings.System.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        // ANDROID_ID is rejected when it is empty, "0" or one fixed constant, and the oaid stored
        // in the config preferences is tried instead.
        if (null == deviceId || deviceId.equals("") || deviceId.equals("0") || deviceId.equals("9774d56d682e549c")) {// 为空则尝试使用OAID
            SharedPreferences sharedPreferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
            if(null != sharedPreferences) deviceId = sharedPreferences.getString("oaid", "");
        }
        if (null == deviceId || deviceId.equals("") || deviceId.equals("0")) {
            // Last resort: a random UUID without dashes, 32 hex characters. It is held only in the
            // static field, so each new process generates a different one.
            deviceId = UUID.randomUUID().toString().replace("-", "");
        }
    }

    public static String getMacAddress(Context context){
        String mac = "";
        try {
            mac = MacAddressUtil.getMacAddress(context);
        } catch (Exception e){
            e.printStackTrace();
        }
        if (mac == null || mac.equals("")){
            mac = getOsVersion();
        }

        return mac;
    }

    public static String getOsVersion() {
        try {
            return android.os.Build.VERSION.RELEASE;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static int isEmulator(Context context){
        if (emulatorFlag == -1) {
            try {
                // If detection throws, the flag stays -1; that value is returned and sent as
                // ismnq, and detection runs again on the next call.
                emulatorFlag = EmulatorDetector.check(context) ? 1 : 0;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return emulatorFlag;
    }

}
