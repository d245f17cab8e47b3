/*
 * Requests location permissions, runs one-shot location fixes with the AMap client, and keeps the
 * last fix that has a city as JSON in SPUtil storage. The permission methods build a
 * coarse-plus-fine array and call PermissionsUtils on an Activity or Fragment with request code
 * 101. The tagged variants check and record a per-tag flag. onRequestPermissionsResult starts
 * LocationService when the first result is granted. getLocationClient builds a configured client;
 * start attaches a listener that caches and forwards the fix and then destroys the client.
 * getAMapLocationFromCache rebuilds a location from the stored JSON.
 */
package com.pribevan.mvp.location;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.Gson;
import com.lorvivan.base.utils.EventBusUtils;
import com.xsb.xsb_permissions.PermissionsUtils;
import com.pribevan.mvp.R;
import com.pribevan.mvp.utils.AppManager;
import com.pribevan.mvp.utils.SPUtil;
import com.pribevan.utils.LogUtils;
import com.pribevan.view.dialog.XSBDialog;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;

import java.util.ArrayList;
import java.util.List;

public class LocationUtils {
    /**
     * Concatenates to "CITY_CACHE_KEY_local_city". saveAMapLocationToCache writes under this key
     * and getAMapLocationFromCache reads from it.
     */
    public static final String CITY_CACHE_KEY = "CITY_CACHE_KEY" + "_local_city";

    /**
     * Storage key of the "locating" flag. setLocationIng writes it, onDestroy and each fix handled
     * in start clear it, and isLocationIng reads it.
     */
    public static final String isLocationIngKey = "isLocationIngKey";
    public final static int LocationResult_OK = 0;
    /**
     * Set to a clone of each fix that has a non-empty city. A failed fix leaves the previous value
     * in place.
     */
    public static AMapLocation newLocation;
    /**
     * 权限检测
     */
    public final static int PermissionsResult_result = PackageManager.PERMISSION_DENIED;
    /**
     * Every request here uses this code, and onRequestPermissionsResult acts only on it. The host
     * Activity or Fragment has to pass its results to that method for the service to start.
     */
    public final static int PERMISSON_REQUESTCODE = 101;
    /**
     * Prefix of the per-tag flag keys, so tag "home" is stored under "location_permission_home".
     */
    private static final String permissionTag = "location_permission_";

    /**
     * Has no tag check and records nothing. A context that is neither an Activity nor a Fragment
     * makes this call do nothing.
     */
    public static void checkPermissions(Object context) {
        String[] permissions = new String[]{android.Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        String explain = XSBCoreApplication.getInstance().getResources().getString(R.string.permissions_local_explain);
        if (context instanceof Activity)
            PermissionsUtils.requestWithExplain((Activity) context, explain, PERMISSON_REQUESTCODE, permissions);
        if (context instanceof Fragment)
            PermissionsUtils.requestWithExplain((Fragment) context, explain, PERMISSON_REQUESTCODE, permissions);
    }

    /**
     * 定位权限均未授予时先弹出说明弹窗
     */
    public static void checkPermissionsWithDialog(final Object context, String tag) {
        // Returns without asking when this tag was recorded before and both permissions are still
        // denied, so a refused request is not shown again. The check reads the current activity
        // from AppManager, not the passed context.
        if (haveRequestLocation(tag)
                && PermissionsUtils.checkPermission(AppManager.getAppManager().currentActivity().getBaseContext(), android.Manifest.permission.ACCESS_COARSE_LOCATION) == PermissionsResult_result
                && PermissionsUtils.checkPermission(AppManager.getAppManager().currentActivity().getBaseContext(), android.Manifest.permission.ACCESS_FINE_LOCATION) == PermissionsResult_result) return;
        // When at least one permission is already granted, the dialog is skipped and the request
        // goes straight out.
        if (PermissionsUtils.checkPermission(AppManager.getAppManager().currentActivity().getBaseContext(), android.Manifest.permission.ACCESS_COARSE_LOCATION) == PermissionsResult_result
                && PermissionsUtils.checkPermission(AppManager.getAppManager().currentActivity().getBaseContext(), android.Manifest.permission.ACCESS_FINE_LOCATION) == PermissionsResult_result) {
            XSBDialog permissionTipAlertDialog = XSBDialog.create(XSBCoreApplication.getInstance().getCurrentActivity(),
                    "定位权限使用说明",
                    "我们将使用您的地理位置信息，为您提供与所在地区相关的本地频道内容。",
                    "取消", "确认");
            permissionTipAlertDialog.setOnDialogClickListener(new XSBDialog.OnDialogClickListener() {
                @Override
                public void onClick(XSBDialog xsbDialog, boolean isPositiveButtonEvent) {
                    xsbDialog.dismiss();
                    // The negative button only dismisses, and the tag stays unrecorded, so the
                    // dialog shows again on the next call.
                    if (!isPositiveButtonEvent) return;
                    // The tagged variant repeats the tag check and records the tag after
                    // requesting.
                    checkPermissionsWithOutExplain(context, tag);
                }
            });
            permissionTipAlertDialog.show();
        } else {
            checkPermissionsWithOutExplain(context, tag);
        }
    }

    /**
     * Same as checkPermissions(Object) but without the explanation, and with no tag check.
     */
    public static void checkPermissionsWithOutExplain(Object context) {
        String[] permissions = new String[]{android.Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        String explain = XSBCoreApplication.getInstance().getResources().getString(R.string.permissions_local_explain);
        if (context instanceof Activity)
            PermissionsUtils.requestWithoutExplain((Activity) context, explain, PERMISSON_REQUESTCODE, permissions);
        if (context instanceof Fragment)
            PermissionsUtils.requestWithoutExplain((Fragment) context, explain, PERMISSON_REQUESTCODE, permissions);
    }

    //未授予或需要说明理由的权限
    private static List<String> findDeniedPermissions(Activity activity, String[] permissions) {
        // Keeps input order. Empty input gives an empty list.
        List<String> denyPermissions = new ArrayList<>();
        for (String value : permissions) {
            // A granted permission is still listed when the platform says a rationale should be
            // shown.
            if (PermissionsUtils.checkPermission(activity, value) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.shouldShowRequestPermissionRationale(activity, value)) {
                denyPermissions.add(value);
            }
        }
        return denyPermissions;
    }

    public static AMapLocation getAMapLocationFromCache() {
        // A missing or empty cache entry returns null without parsing.
        String cacheJson = SPUtil.get().getString(CITY_CACHE_KEY, null);
        if (TextUtils.isEmpty(cacheJson)) return null;
        JSONObject cache = JSON.parseObject(cacheJson);
        // getString gives "" for absent keys, so a cache without Provider yields a location with
        // an empty provider.
        String provider = getString(cache, "Provider");
        AMapLocation aMapLocation = new AMapLocation(provider);
        // A missing Latitude or Longitude makes parseDouble("") throw, and the catch swallows it.
        // Fields set before that point are kept and the partly filled location is still returned.
        // The "address" entry written on save is not restored here.
        try {
            aMapLocation.setCountry(getString(cache, "Country"));
            aMapLocation.setProvince(getString(cache, "Province"));
            aMapLocation.setCity(getString(cache, "City"));
            aMapLocation.setCityCode(getString(cache, "CityCode"));//城市编码
            aMapLocation.setDistrict(getString(cache, "District"));
            aMapLocation.setStreet(getString(cache, "Street"));
            aMapLocation.setNumber(getString(cache, "StreetNum"));
            aMapLocation.setAdCode(getString(cache, "AdCode"));
            aMapLocation.setLatitude(Double.parseDouble(getString(cache, "Latitude")));
            aMapLocation.setLongitude(Double.parseDouble(getString(cache, "Longitude")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return aMapLocation;
    }

    public static AMapLocationClient getLocationClient() {
        // Privacy consent flags are set before the client is constructed.
        AMapLocationClient.updatePrivacyShow(XSBCoreApplication.getInstance(), true, true);
        AMapLocationClient.updatePrivacyAgree(XSBCoreApplication.getInstance(), true);
        // Stays null if the constructor throws. start and onDestroy both return early on a null
        // client.
        AMapLocationClient locationClient = null;
        try {
            locationClient = new AMapLocationClient(XSBCoreApplication.getInstance());
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            option.setGpsFirst(true); //设置首次定位时使用 GPS 定位

            option.setMockEnable(false); //不允许模拟位置
            // Address data is needed because start keeps a fix only when getCity is non-empty.
            option.setNeedAddress(true);
            option.setLocationCacheEnable(true);
            locationClient.setLocationOption(option);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return locationClient;
    }

    private static String getString(JSONObject param, String key) {
        // A null object or a missing key gives "" rather than null.
        if (param == null || !param.containsKey(key)) return "";
        return param.getString(key);
    }

    private static String getTag(String tag) {
        return permissionTag + tag;
    }

    /**
     * Stays false until a tag-checked request has been made for this tag.
     */
    public static Boolean haveRequestLocation(String tag) {
        return SPUtil.get().getBoolean(getTag(tag), false);
    }

    public static boolean isLocationIng() {
        return SPUtil.get().getBoolean(isLocationIngKey);
    }

    /**
     * Clears the locating flag before stopping and releasing the client. After this the client
     * cannot be reused.
     */
    public static void onDestroy(final AMapLocationClient locationClient) {
        if (locationClient == null) return;
        setLocationIng(false);
        locationClient.stopLocation();
        locationClient.onDestroy();
    }

    /**
     * Only the first result is checked. Every request here lists coarse location first, so that
     * result is the coarse one. An empty result array, as after a cancelled request, starts
     * nothing.
     */
    public static void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == PERMISSON_REQUESTCODE) {
            int length = grantResults.length;
            if (length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) startService();
        }
    }

    public static void recordRequestLocation(String tag, Boolean isRequest) {
        // The check methods pass true right after sending a request, whatever the user then
        // answers.
        SPUtil.get().put(getTag(tag), isRequest);
    }

    /**
     * 缓存json
     */
    public static void saveAMapLocationToCache(AMapLocation location) {
        // A location without a city is neither cached nor announced.
        if (location == null || TextUtils.isEmpty(location.getCity())) return;
        try {
            JSONObject cache = new JSONObject();
            //Provider
            cache.put("Provider", location.getProvider());
            cache.put("Country", location.getCountry());
            cache.put("Province", location.getProvince());
            cache.put("City", location.getCity());
            cache.put("CityCode", location.getCityCode());
            cache.put("District", location.getDistrict());
            cache.put("Street", location.getStreet());
            cache.put("StreetNum", location.getStreetNum());
            cache.put("AdCode", location.getAdCode());
            // Coordinates are stored as numbers and parsed back from their string form on read.
            cache.put("Latitude", location.getLatitude());
            cache.put("Longitude", location.getLongitude());
            //详细地址
            cache.put("address", location.getAddress());
            "saveAMapLocationToCache: ".concat(new Gson().toJson(cache));
            // The address is posted on the "location_change" channel only after the cache write
            // succeeds.
            SPUtil.get().put(CITY_CACHE_KEY, cache.toJSONString());
            EventBusUtils.get("location_change").post(location.getAddress());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setLocationIng(boolean locating) {
        SPUtil.get().put(isLocationIngKey, locating);
    }

    public static void start(final AMapLocationClient locationClient, final AMapLocationListener locationListener) {
        if (locationClient == null) return;
        // Stopping first lets a client that is already running restart under the new listener.
        locationClient.stopLocation();
        locationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                LogUtils.d("-----------LocationUtils----onLocationChanged------->" + location + "--->" + (location == null ? "" : location.getCity()));
                "onLocationChanged: ".concat(new Gson().toJson(location));
                if (location != null && !TextUtils.isEmpty(location.getCity())) {
                    // The clone is what goes into newLocation, the cache and the caller's
                    // listener.
                    location = location.clone();
                    newLocation = location;
                    saveAMapLocationToCache(location);
                } else {
                    // A fix without a city reaches the caller as null, the same as a fix that
                    // never arrived.
                    location = null;
                }
                if (locationListener != null) locationListener.onLocationChanged(location);
                // One fix per client: it is destroyed after the first callback, so the next fix
                // needs a new client from getLocationClient. This method never sets the locating
                // flag to true; callers use setLocationIng for that.
                onDestroy(locationClient);
                setLocationIng(false);
            }
        });
        locationClient.startLocation();
    }

    public static void startService() {
        Intent intent = new Intent();
        intent.setClass(XSBCoreApplication.getInstance(), LocationService.class);
        // From Android O on, the service is started as a foreground service, and the platform then
        // expects it to call startForeground promptly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            XSBCoreApplication.getInstance().startForegroundService(intent);
        else XSBCoreApplication.getInstance().startService(intent);
    }

    /**
     * Same as checkPermissions(Object) plus the tag check; it records the tag as asked.
     */
    public static void checkPermissions(Object context, String tag) {
        if (haveRequestLocation(tag)
                && PermissionsUtils.checkPermission(AppManager.getAppManager().currentActivity().getBaseContext(), android.Manifest.permission.ACCESS_COARSE_LOCATION) == PermissionsResult_result
                && PermissionsUtils.checkPermission(AppManager.getAppManager().currentActivity().getBaseContext(), android.Manifest.permission.ACCESS_FINE_LOCATION) == PermissionsResult_result)
            return;


        String[] permissions = new String[]{android.Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        String explain = XSBCoreApplication.getInstance().getResources().getString(R.string.permissions_local_explain);
        if (context instanceof Activity)
            PermissionsUtils.requestWithExplain((Activity) context, explain, PERMISSON_REQUESTCODE, permissions);
        if (context instanceof Fragment)
            PermissionsUtils.requestWithExplain((Fragment) context, explain, PERMISSON_REQUESTCODE, permissions);
        // The tag is recorded as soon as the request is sent, before any result, so the early
        // return above applies from the next call on.
        recordRequestLocation(tag, true);
    }

    public static void checkPermissionsWithOutExplain(Object context, String tag) {
        if (haveRequestLocation(tag)
                && PermissionsUtils.checkPermission(AppManager.getAppManager().currentActivity().getBaseContext(), android.Manifest.permission.ACCESS_COARSE_LOCATION) == PermissionsResult_result
                && PermissionsUtils.checkPermission(AppManager.getAppManager().currentActivity().getBaseContext(), android.Manifest.permission.ACCESS_FINE_LOCATION) == PermissionsResult_result)
            return;

        String[] permissions = new String[]{android.Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        String explain = XSBCoreApplication.getInstance().getResources().getString(R.string.permissions_local_explain);
        if (context instanceof Activity)
            PermissionsUtils.requestWithoutExplain((Activity) context, explain, PERMISSON_REQUESTCODE, permissions);
        if (context instanceof Fragment)
            PermissionsUtils.requestWithoutExplain((Fragment) context, explain, PERMISSON_REQUESTCODE, permissions);
        recordRequestLocation(tag, true);
    }

    /**
     * Same as the tagged checkPermissions, except the caller supplies the explanation text instead
     * of the string resource.
     */
    public static void checkPermissions(Object context, String tag, String explain) {
        if (haveRequestLocation(tag)
                && PermissionsUtils.checkPermission(AppManager.getAppManager().currentActivity().getBaseContext(), android.Manifest.permission.ACCESS_COARSE_LOCATION) == PermissionsResult_result
                && PermissionsUtils.checkPermission(AppManager.getAppManager().currentActivity().getBaseContext(), android.Manifest.permission.ACCESS_FINE_LOCATION) == PermissionsResult_result)
            return;


        String[] permissions = new String[]{android.Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        if (context instanceof Activity)
            PermissionsUtils.requestWithExplain((Activity) context, explain, PERMISSON_REQUESTCODE, permissions);
        if (context instanceof Fragment)
            PermissionsUtils.requestWithExplain((Fragment) context, explain, PERMISSON_REQUESTCODE, permissions);
        recordRequestLocation(tag, true);
    }

}
