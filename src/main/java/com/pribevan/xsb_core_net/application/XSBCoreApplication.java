/*
 * Holds app-wide state used by the network layer and the screens. The account and session are
 * restored from the xsb_core preferences in onCreate and rewritten by setLogin. A per-host cookie
 * store is handed out through getCookieJar, and the activity last created or resumed is held
 * weakly. The tenant id is chosen between a switched value and the manifest meta-data. getInstance
 * returns null until onCreate has run, so HeaderInterceptor and MyDeviceInfo must not run before
 * it.
 */
package com.pribevan.xsb_core_net.application;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lorvivan.base.utils.EventBusUtils;
import com.pribevan.xsb_core_net.R;
import com.pribevan.xsb_core_net.basebean.Account;
import com.pribevan.xsb_core_net.basebean.SessionId;
import com.zjrb.passport.util.SharedPreferencesUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * The app's base Application: the signed-in account and its session (kept across starts), the
 * tenant (region) the app shows, the cookies of the app's servers and the activity in front.
 */
public class XSBCoreApplication extends Application {
    private static final String PREFS = "xsb_core";
    private static final String KEY_ACCOUNT = "account";
    private static final String KEY_SESSION = "session_id";
    private static final String META_TENANT_ID = "TENANT_ID";
    private static XSBCoreApplication instance;

    private Account account;
    private SessionId sessionId;
    /**
     * Starts as an empty reference, so getCurrentActivity returns null instead of throwing before
     * any activity exists.
     */
    private WeakReference<Activity> currentActivity = new WeakReference<>(null);
    /**
     * Keyed by host alone: cookies kept for a host go with every request to that host, whatever
     * the path or scheme.
     */
    private final Map<String, List<Cookie>> cookies = new HashMap<>();
    private final CookieJar cookieJar = new CookieJar() {
        @Override
        public void saveFromResponse(HttpUrl url, List<Cookie> received) {
            // Both callbacks lock the map because OkHttp may call them from several request
            // threads at once.
            synchronized (cookies) {
                // Each save replaces the host's whole list rather than merging, so a response
                // setting only cookie b drops a kept cookie a.
                cookies.put(url.host(), new ArrayList<>(received));
            }
        }

        @Override
        public List<Cookie> loadForRequest(HttpUrl url) {
            synchronized (cookies) {
                List<Cookie> kept = cookies.get(url.host());
                // An unknown host gets a fresh empty list, so the jar never returns null.
                return kept != null ? kept : new ArrayList<>();
            }
        }
    };

    public static XSBCoreApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        SharedPreferences prefs = getSharedPreferences(PREFS, MODE_PRIVATE);
        // With nothing saved, getString gives null and Gson's fromJson of null gives null, so the
        // app starts signed out.
        account = new Gson().fromJson(prefs.getString(KEY_ACCOUNT, null), Account.class);
        String session = prefs.getString(KEY_SESSION, null);
        sessionId = session != null ? new SessionId(session) : null;
        // Only created and resumed activities become current. Pausing or stopping keeps the
        // reference, so the last activity in front stays current.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                currentActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                currentActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Only destroying the tracked activity clears the reference; destroying an older
                // one leaves the current one in place.
                if (currentActivity.get() == activity) currentActivity = new WeakReference<>(null);
            }
        });
    }

    public boolean isLogin() {
        return account != null;
    }

    /**
     * @param toLogin true sends a signed-out user to the login route
     */
    public boolean isLogin(boolean toLogin) {
        // The login route is a deep link read from loginregister_login_path and limited to this
        // package. NEW_TASK is needed because the start comes from an Application context.
        if (!isLogin() && toLogin) {
            Intent login = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.loginregister_login_path)))
                    .setPackage(getPackageName())
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(login);
        }
        // The result reflects the state at this moment; a login just started has not changed it
        // yet.
        return isLogin();
    }

    /**
     * Signs the account in with its session, or out with nulls, and tells the app
     * (djxw_user_login_success or djxw_user_logout_success).
     */
    public void setLogin(Account signedIn, SessionId session) {
        // Memory is set first, then preferences, then the event, so listeners of the event already
        // see the new values through getAccount and getSessionId. putString with null removes a
        // key, so after a sign-out the next onCreate restores nulls.
        account = signedIn;
        sessionId = session;
        getSharedPreferences(PREFS, MODE_PRIVATE).edit()
                .putString(KEY_ACCOUNT, signedIn != null ? new Gson().toJson(signedIn) : null)
                .putString(KEY_SESSION, session != null ? session.id : null)
                .apply();
        // The event name depends on the account alone. Logout posts null as the payload.
        EventBusUtils.get(signedIn != null ? "djxw_user_login_success" : "djxw_user_logout_success").post(signedIn);
    }

    public Account getAccount() {
        return account;
    }

    public SessionId getSessionId() {
        return sessionId;
    }

    public CookieJar getCookieJar() {
        return cookieJar;
    }

    /**
     * Null when no activity is tracked, or when the tracked one has been garbage-collected.
     */
    public Activity getCurrentActivity() {
        return currentActivity.get();
    }

    /**
     * The tenant the app shows: the one switched to (switch_tenant_id of the passport preferences),
     * else the one it was built for.
     */
    public String getTENANT_ID() {
        String switched = SharedPreferencesUtil.b().d("switch_tenant_id");
        // A null or an empty switched value both fall back to the manifest tenant.
        return TextUtils.isEmpty(switched) ? getMetaValueConfig_TENANT_ID() : switched;
    }

    /** The tenant the app was built for (manifest meta-data TENANT_ID). */
    public String getBaseTenantId() {
        return getMetaValueConfig_TENANT_ID();
    }

    public String getMetaValueConfig_TENANT_ID() {
        try {
            ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            // Meta-data may hold a number, e.g. the integer 12, which String.valueOf turns into
            // "12". A missing bundle, a missing key or an unknown package all give an empty
            // string.
            Object tenant = info.metaData != null ? info.metaData.get(META_TENANT_ID) : null;
            return tenant != null ? String.valueOf(tenant) : "";
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
