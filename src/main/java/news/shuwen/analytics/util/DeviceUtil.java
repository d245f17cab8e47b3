/*
 * Reads device, system, operator, screen, package and network facts from Build, Locale, Settings,
 * resources and system services. Each getter stands alone and can be called in any order. The
 * IMEI, IMSI and phone-number getters all go through readTelephony, which checks READ_PHONE_STATE
 * first and catches SecurityException, so for those three a refusal comes back as null rather than
 * being thrown.
 */
package news.shuwen.analytics.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Locale;

/**
 * Device and app fields for the DEVICE_INFO event. A value that can't be read is null, and the
 * event leaves it out.
 */
public class DeviceUtil {
    private static final String TAG = "DeviceUtil";

    /**
     * Both fields stay null when there is no telephony service, and mnc also stays null when the
     * operator code is three characters or fewer.
     */
    public static class TeleOperator {
        public String name;
        public String mnc;
    }

    @Nullable
    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getDeviceName() {
        return Build.DEVICE;
    }

    @SuppressWarnings("deprecation")
    public static String getSerial() {
        return Build.SERIAL;
    }

    public static String getSystemLanguage() {
        // Gives the language code only, without the region: for example "zh" for a zh-CN default.
        return Locale.getDefault().getLanguage();
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    @Nullable
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei(Context context) {
        return readTelephony(context, TelephonyManager::getDeviceId);
    }

    @Nullable
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImsi(Context context) {
        return readTelephony(context, TelephonyManager::getSubscriberId);
    }

    @Nullable
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getPhoneNumber(Context context) {
        return readTelephony(context, TelephonyManager::getLine1Number);
    }

    /**
     * The operator of the network in use: its name, and its MNC (the digits after the 3-digit MCC).
     */
    @NonNull
    public static TeleOperator getTeleOperator(Context context) {
        TeleOperator operator = new TeleOperator();
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            operator.name = tm.getNetworkOperatorName();
            String mccMnc = tm.getNetworkOperator();
            // getNetworkOperator gives the MCC and then the MNC, so "12345" yields mnc "45". An
            // empty string, as when no network is registered, leaves mnc null.
            if (mccMnc != null && mccMnc.length() > 3) {
                operator.mnc = mccMnc.substring(3);
            }
        }
        return operator;
    }

    /**
     * @return width x height in pixels, then the density in dpi, e.g. "1080x1920@480".
     */
    public static String getScreenInfo(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels + "x" + dm.heightPixels + "@" + dm.densityDpi;
    }

    @Nullable
    public static String getAppName(Context context) {
        PackageManager pm = context.getPackageManager();
        // loadLabel falls back to a non-localized label or to the package name when the app has no
        // label resource.
        CharSequence label = context.getApplicationInfo().loadLabel(pm);
        return label != null ? label.toString() : null;
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    @Nullable
    public static PackageInfo getPackageInfo(Context context) {
        try {
            // Flags 0 asks for the basic info only, such as the version name and code, with no
            // signatures or components.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Logs.warnWithThrowable(TAG, "no package info", e);
            return null;
        }
    }

    /**
     * @return the package and version of the system WebView, e.g. "com.google.android.webview/120.0".
     */
    @Nullable
    public static String getWebViewInfo(Context context) {
        // WebView.getCurrentWebViewPackage exists from API 26, so older systems get null.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return null;
        PackageInfo webView = WebView.getCurrentWebViewPackage();
        return webView != null ? webView.packageName + "/" + webView.versionName : null;
    }

    public static boolean isWifiConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        // A connected mobile or ethernet network returns false; only Wi-Fi counts.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * Lets the three phone getters pass a method reference and share one permission check and one
     * error path.
     */
    private interface TelephonyField {
        String read(TelephonyManager tm);
    }

    /**
     * @return the field, or null without READ_PHONE_STATE or when the system refuses it.
     */
    @Nullable
    private static String readTelephony(Context context, TelephonyField field) {
        // The permission is checked before the service is fetched, so without it no telephony call
        // is made.
        if (!Permissions.hasPermission(context, Manifest.permission.READ_PHONE_STATE)) return null;
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            return tm != null ? field.read(tm) : null;
        } catch (SecurityException e) {
            Logs.warnWithThrowable(TAG, "no access to a phone field", e);
            return null;
        }
    }
}
