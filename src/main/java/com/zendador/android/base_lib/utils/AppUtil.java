/*
 * Collects app and device helpers. Package and version data come from PackageManager, and process
 * state comes from ActivityManager. An install intent is built for a saved APK. encrypto runs RSA
 * with a key and a transformation, each built by joining strings returned from other utility
 * classes in a fixed order. getDeviceId tries IMEI, MAC and serial sources in an order that
 * depends on the SDK level, and returns the MD5 of the first non-empty value behind a letter
 * prefix naming its source.
 */
package com.zendador.android.base_lib.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.snail.antifake.deviceid.deviceid.DeviceIdUtil;
import com.snail.antifake.deviceid.macaddress.MacAddressUtils;
import com.snail.antifake.jni.EmulatorDetectUtil;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.List;

import javax.crypto.Cipher;

import net.iharder.Base64;

public class AppUtil {
    /**
     * @category 获取应用包名
     * @return String
     */
    public static String getPackageName(Context context) {
        // Stays null when the lookup fails, so callers get null instead of an exception.
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo == null ? null : packageInfo.packageName;
    }

    /**
     * @category 获取应用版本号
     * @return String
     */
    public static String getVersionName(Context context) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo == null ? null : packageInfo.versionName;
    }

    /**
     * @category 获取项目版本编号,来自versionCode
     * @return int
     */
    public static int getVersionCode(Context context) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Returns 0 when the package lookup fails.
        return packageInfo == null ? 0 : packageInfo.versionCode;
    }
    /**
     * @category 判断是否是主进程
     * @return boolean
     */
    public static boolean isMainProcess(Context context) {
        // This is the current process id. The method is true only when this process's name equals
        // the package name, and false when the pid is not listed.
        int mainPid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
            if (appProcess.pid == mainPid) {
                return context.getApplicationInfo().packageName.equals(appProcess.processName);
            }
        }
        return false;
    }
    /**
     * @category 判断app是否在后台
     * @return boolean
     */
    public static boolean isRunInBackground(Context mContext) {
        ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcessInfos = activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcessInfos) {
            // Only the first process named like the package is checked. Any importance other than
            // IMPORTANCE_FOREGROUND counts as background, and no match counts as not in
            // background.
            if (appProcess.processName.equals(mContext.getPackageName())) {
                if (appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true;
                } else {
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * 停止FinalizerWatchdogDaemon,避免finalize超时导致崩溃
     */
    public static void fixOppoAssManagerTimeoutCrash() {
        try {
            // Reflection gets the runtime's finalizer watchdog singleton through INSTANCE and
            // calls the stop() method declared on its superclass. Any failure, including a runtime
            // without these members, is only printed.
            Class<?> clzz = Class.forName("java.lang.Daemons$FinalizerWatchdogDaemon");
            Method method = clzz.getSuperclass().getDeclaredMethod("stop");
            method.setAccessible(true);
            Field field = clzz.getDeclaredField("INSTANCE");
            field.setAccessible(true);
            method.invoke(field.get(null));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
    /**
     * @category 安装APK
     * @return void
     */
    public static void installApk(Context context, String apkSavePath) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        File apkfile = new File(apkSavePath);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From Android N a content URI from FileProvider is used, and it is granted read
            // permission. getUriForFile needs a provider declared with the authority
            // <package>.fileprovider.
            Uri contentUri = FileProvider.getUriForFile(context, getPackageName(context) + ".fileprovider", apkfile);
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            i.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            // Older releases use the plain file URI. setFlags replaces all flags with NEW_TASK,
            // which the newer branch does not add, so that branch needs a context that can start
            // activities without it.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.setDataAndType(Uri.fromFile(apkfile), "application/vnd.android.package-archive");
        }
        context.startActivity(i);
    }


    /**
     * Joins the getB results of DeviceUtil, FileUtil and ImageUtil in that order, and the order
     * fixes the result.
     */
    public static String getNSigh() {
        StringBuffer buffer = new StringBuffer();
        String b = DeviceUtil.getB();
        buffer.append(b);
        b = FileUtil.getB();
        buffer.append(b);
        b = ImageUtil.getB();
        buffer.append(b);
        String key = buffer.toString();
        return key;
    }

    /**
     * Joins four getC results in this order into the transformation name that encrypto passes to
     * Cipher.getInstance.
     */
    public static String getEncryptoMode() {
        StringBuffer buffer = new StringBuffer();
        String c = DeviceUtil.getC();
        buffer.append(c);
        c = FileUtil.getC();
        buffer.append(c);
        c = ImageUtil.getC();
        buffer.append(c);
        c = KeyboardUtil.getC();
        buffer.append(c);
        String mode = buffer.toString();
        return mode;
    }

    /**
     * Joins seven getA results in this fixed order into the Base64 text that encrypto hands to
     * getPublicKey. Reordering them changes or breaks the decoded key bytes.
     */
    public static String getPubKey() {
        StringBuffer buffer = new StringBuffer();
        String keyFrament = DeviceUtil.getA();
        buffer.append(keyFrament);
        keyFrament = FileUtil.getA();
        buffer.append(keyFrament);
        keyFrament = ImageUtil.getA();
        buffer.append(keyFrament);
        keyFrament = KeyboardUtil.getA();
        buffer.append(keyFrament);
        keyFrament = LogUtil.getA();
        buffer.append(keyFrament);
        keyFrament = StatusBarUtil.getA();
        buffer.append(keyFrament);
        keyFrament = ToastUtil.getA();
        buffer.append(keyFrament);
        String key = buffer.toString();
        return key;
    }

    /**
     * Expects Base64 of an X.509 encoded RSA public key. Bad Base64 throws IOException, and bytes
     * that are not such a key make generatePublic throw InvalidKeySpecException.
     */
    public static PublicKey getPublicKey(String publicKey) throws IOException, NoSuchAlgorithmException, InvalidKeySpecException {
        byte[] keyBytes = Base64.decode(publicKey);
        X509EncodedKeySpec spec = new X509EncodedKeySpec(keyBytes);
        KeyFactory kf = KeyFactory.getInstance("RSA");
        PublicKey keyFromPubKey = kf.generatePublic(spec);
        return keyFromPubKey;
    }

    /**
     * Returns Base64 ciphertext, or null on any failure. RSA encrypts one block per doFinal, so
     * input longer than the key size minus the padding overhead also returns null.
     */
    public static String encrypto(String data) {

        try {
            String publicKey = getPubKey();
            PublicKey pk = getPublicKey(publicKey);
            String mode = getEncryptoMode();
            Cipher cipher = Cipher.getInstance(mode);
            cipher.init(Cipher.ENCRYPT_MODE, pk);
            byte[] encyDataByte = cipher.doFinal(data.getBytes());
            String callStr = Base64.encodeBytes(encyDataByte);
            return callStr;
        }catch (Exception e){
            return null;
        }
    }

    /**
     * @category 检测是否模拟器
     * @return boolean
     */
    public static boolean isEmulator(Context context){
        // Any exception from the detector makes the method report an emulator.
        try {
            return EmulatorDetectUtil.isEmulator(context);
        }catch (Exception e){

        }
        return true;


    }

    /**
     * @category 生成设备号
     * @return String
     */
    public static String getDeviceId(Context context){
        // The prefix marks the source: d- for IMEI, b- for MAC, e- for serial. Below API 23, IMEI
        // is tried and then MAC. From 23 on, the two version blocks both try only MAC. Example: on
        // API 30 with an empty MAC and serial "X", the result is "e-" plus the MD5 of "X". Null
        // means every source was empty.
        String device_id = null;
        if(Build.VERSION.SDK_INT < 23){
            device_id = getImei(context);
            if(!TextUtils.isEmpty(device_id)){
                return "d-"+MD5Util.MD5(device_id);
            }
            device_id = getMacAddress(context);
            if(!TextUtils.isEmpty(device_id)){
                return "b-"+MD5Util.MD5(device_id);
            }
        }

        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q) {
            device_id = getMacAddress(context);
            if (!TextUtils.isEmpty(device_id)) {
                return "b-" + MD5Util.MD5(device_id);
            }
        }


        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M && Build.VERSION.SDK_INT<Build.VERSION_CODES.Q) {
            device_id = getMacAddress(context);
            if (!TextUtils.isEmpty(device_id)) {
                return "b-" + MD5Util.MD5(device_id);
            }
        }
        device_id = getSerialNumber(context);
        if(!TextUtils.isEmpty(device_id)){
            return "e-"+MD5Util.MD5(device_id);
        }
        return null;
    }

    /**
     * @category 获取设备IMEI
     * @return String
     */
    public static String getImei(Context context){
        String device_id = null;
        try {
            // Any exception from DeviceIdUtil leaves null, which getDeviceId treats like an empty
            // id.
            device_id = DeviceIdUtil.getDeviceId(context);
        }catch (Exception e){

        }
        return device_id;
    }

    /**
     * @category 根据不同手机 获取设备MAC地址
     * @return String
     */
    public static String getMacAddress(Context context){
        String device_id = null;
        try {
            device_id = MacAddressUtils.getMacAddress(context);
        }catch (Exception e){

        }
        return device_id;
    }

    /**
     * @category 获取手机SN
     * @return String
     */
    public static String getSerialNumber(Context context){

        try {
            // The native_get accessor is tried first. The get accessor runs only when native_get
            // yields null or empty.
            String serialNumber = getNativeSerialNumber(context);

            if(!TextUtils.isEmpty(serialNumber)){
                return serialNumber;
            }
            return getJavaSerialNumber(context);
        }catch (Exception e){

        }

        return null;
    }
    /**
     * @category 利用设备的一些信息模拟成的uuid
     */
    public static String getDeviceUUID(){
        try{
            // Builds "35" followed by 13 digits, each digit being the length of one Build field
            // mod 10. For example, a BRAND of six characters adds 6. Devices whose fields share
            // these lengths get the same value, and any exception gives an empty string.
            return ("35" +
                    (Build.BOARD.length() % 10) +
                    (Build.BRAND.length() % 10) +
                    (Build.CPU_ABI.length() % 10) +
                    (Build.DEVICE.length() % 10) +
                    (Build.DISPLAY.length() % 10) +
                    (Build.HOST.length() % 10) +
                    (Build.ID.length() % 10) +
                    (Build.MANUFACTURER.length() % 10) +
                    (Build.MODEL.length() % 10) +
                    (Build.PRODUCT.length() % 10) +
                    (Build.TAGS.length() % 10) +
                    (Build.TYPE.length() % 10) +
                    (Build.USER.length() % 10) );
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
    /**
     * @category 反射获取设备SN号码
     */
    public static String getNativeSerialNumber(Context context){
        Class<?> c = null;
        Method get = null;
        String serial = null;
        try {
            // SystemProperties is loaded by name and its native_get(String) accessor is opened
            // with setAccessible. invoke passes the Class as the receiver, which a static call
            // ignores, and any failure returns null.
            c = context.getClassLoader().loadClass("android.os.SystemProperties");
            get = c.getDeclaredMethod("native_get", String.class);
            get.setAccessible(true);

            serial = (String) get.invoke(c, "ro.serialno");

        } catch (Exception e) {
            return null;
        }
        return serial;

    }
    /**
     * @category 反射java方法获取设备SN号码
     */
    public static String getJavaSerialNumber(Context context){
        Class<?> c = null;
        Method get = null;
        String serial = null;
        try {
            c = context.getClassLoader().loadClass("android.os.SystemProperties");
            // Same lookup through get(String). Exceptions are swallowed, so serial stays null.
            get = c.getDeclaredMethod("get", String.class);
            get.setAccessible(true);
            serial = (String) get.invoke(c, "ro.serialno");

        } catch (Exception e) {

        }
        return serial;

    }
}
