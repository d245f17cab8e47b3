/*
 * Builds the SDK's events, fills each args map with Constants.EventKey names, and turns events
 * into JSON. Most factories pass the new event through EventInterceptors.attachSessionId, which
 * stamps the AppSession start time current at creation. newEventDetailEvent, newDeviceInfoEvent
 * and newLocationEvent skip that step, so their sessionId stays 0 and toJson writes no sid for
 * them. Device details are kept in a static map that persists across calls, so each lookup runs
 * only until it yields a usable value.
 */
package news.shuwen.analytics;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.os.Process;
import android.util.ArrayMap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Map;

import news.shuwen.analytics.util.DeviceUtil;
import news.shuwen.analytics.util.Formatter;
import news.shuwen.analytics.util.ManifestMetaData;
import news.shuwen.analytics.util.NetStats;
import news.shuwen.analytics.util.TaskLifeCycles;

import org.json.JSONException;
import org.json.JSONObject;

public class Events {
    /**
     * Shared by all calls of newDeviceInfoEvent. A key is added only once a usable value is found,
     * so a null or "unknown" result is looked up again on the next call.
     */
    private static ArrayMap<String, String> deviceInfo = new ArrayMap<>();

    /**
     * The process create, process destroy, app start and app stop events each carry the current
     * pid as their only arg.
     */
    public static Event newProcessCreateEvent() {
        ArrayMap<String, String> args = new ArrayMap<>(1);
        args.put(Constants.EventKey.PROCESS_ID_KEY,
                String.valueOf(Process.myPid()));
        return EventInterceptors.attachSessionId(
                new Event(Constants.EventId.PROCESS_CREATE, null,
                        args, Event.NO_INT_VALUE, Event.NO_LONG_VALUE));
    }

    public static Event newProcessDestroyEvent() {
        ArrayMap<String, String> args = new ArrayMap<>(1);
        args.put(Constants.EventKey.PROCESS_ID_KEY,
                String.valueOf(Process.myPid()));
        return EventInterceptors.attachSessionId(
                new Event(Constants.EventId.PROCESS_DESTROY, null,
                        args, Event.NO_INT_VALUE, Event.NO_LONG_VALUE));
    }

    @Nullable
    public static Event newCustomEvent(@NonNull String key,
                                       @Nullable ArrayMap<String, String> args,
                                       int eventValue,
                                       long duration) {
        // A null or empty key yields null instead of an event, so callers must check the result;
        // for example, key "" returns null.
        if (key == null || key.length() <= 0) {
            return null;
        }
        return EventInterceptors.attachSessionId(
                new Event(Constants.EventId.CUSTOM, key,
                        args, eventValue, duration));
    }

    /**
     * Describes another event by its id and key, and is not session-stamped. The id string is
     * never null, while a null source key is dropped by putIfValid.
     */
    public static Event newEventDetailEvent(@NonNull Event source) {
        ArrayMap<String, String> args = new ArrayMap<>();
        putIfValid(args, Constants.EventKey.EVENT_ID_KEY, String.valueOf(source.getEventId()));
        putIfValid(args, Constants.EventKey.EVENT_KEY_KEY, source.getEventKey());
        return new Event(Constants.EventId.EVENT_DETAIL, null,
                args, Event.NO_INT_VALUE, Event.NO_LONG_VALUE);
    }

    public static Event newDeviceInfoEvent(@NonNull Context ctx) {
        // prefetch static part once
        if (!deviceInfo.containsKey(Constants.EventKey.DEV_ANDROID_ID)) {
            putIfValid(deviceInfo, Constants.EventKey.DEV_ANDROID_ID,
                    DeviceUtil.getAndroidId(ctx));
        }
        if (!deviceInfo.containsKey(Constants.EventKey.DEV_BRAND)) {
            putIfValid(deviceInfo, Constants.EventKey.DEV_BRAND,
                    DeviceUtil.getBrand());
        }
        if (!deviceInfo.containsKey(Constants.EventKey.DEV_IMEI)) {
            putIfValid(deviceInfo, Constants.EventKey.DEV_IMEI,
                    DeviceUtil.getImei(ctx));
        }
        if (!deviceInfo.containsKey(Constants.EventKey.DEV_IMSI)) {
            putIfValid(deviceInfo, Constants.EventKey.DEV_IMSI,
                    DeviceUtil.getImsi(ctx));
        }
        if (!deviceInfo.containsKey(Constants.EventKey.DEV_MANUF)) {
            putIfValid(deviceInfo, Constants.EventKey.DEV_MANUF,
                    DeviceUtil.getManufacturer());
        }
        if (!deviceInfo.containsKey(Constants.EventKey.DEV_MODEL)) {
            putIfValid(deviceInfo, Constants.EventKey.DEV_MODEL,
                    DeviceUtil.getModel());
        }
        if (!deviceInfo.containsKey(Constants.EventKey.DEV_NAME)) {
            putIfValid(deviceInfo, Constants.EventKey.DEV_NAME,
                    DeviceUtil.getDeviceName());
        }
        if (!deviceInfo.containsKey(Constants.EventKey.DEV_PHONE_NUM)) {
            putIfValid(deviceInfo, Constants.EventKey.DEV_PHONE_NUM,
                    DeviceUtil.getPhoneNumber(ctx));
        }
        if (!deviceInfo.containsKey(Constants.EventKey.DEV_SCREEN)) {
            putIfValid(deviceInfo, Constants.EventKey.DEV_SCREEN,
                    DeviceUtil.getScreenInfo(ctx));
        }
        if (!deviceInfo.containsKey(Constants.EventKey.DEV_SERIAL)) {
            putIfValid(deviceInfo, Constants.EventKey.DEV_SERIAL,
                    DeviceUtil.getSerial());
        }
        if (!deviceInfo.containsKey(Constants.EventKey.DEV_SYS_LANG)) {
            putIfValid(deviceInfo, Constants.EventKey.DEV_SYS_LANG, DeviceUtil.getSystemLanguage());
        }
        if (!deviceInfo.containsKey(Constants.EventKey.DEV_SYS_VER)) {
            putIfValid(deviceInfo, Constants.EventKey.DEV_SYS_VER, DeviceUtil.getSystemVersion());
        }
        if (!deviceInfo.containsKey(Constants.EventKey.APP_NAME)) {
            putIfValid(deviceInfo, Constants.EventKey.APP_NAME,
                    DeviceUtil.getAppName(ctx));
        }
        if (!deviceInfo.containsKey(Constants.EventKey.APP_PKG)) {
            putIfValid(deviceInfo, Constants.EventKey.APP_PKG,
                    DeviceUtil.getPackageName(ctx));
        }
        if (!deviceInfo.containsKey(Constants.EventKey.APP_CHANNEL)) {
            // The channel comes from the manifest meta-data key named by CHANNEL_META_KEY.
            putIfValid(deviceInfo, Constants.EventKey.APP_CHANNEL,
                    ManifestMetaData.getMetaDataString(ctx,
                            Constants.Manifest.CHANNEL_META_KEY));
        }
        if (!deviceInfo.containsKey(Constants.EventKey.SDK_VER)) {
            // Both SDK version fields come from BuildConfig and are non-null strings other than
            // "unknown", so they are filled on the first call.
            putIfValid(deviceInfo, Constants.EventKey.SDK_VER, BuildConfig.VERSION_NAME);
        }
        if (!deviceInfo.containsKey(Constants.EventKey.SDK_VER_CODE)) {
            putIfValid(deviceInfo, Constants.EventKey.SDK_VER_CODE, String.valueOf(BuildConfig.VERSION_CODE));
        }
        if (!deviceInfo.containsKey(Constants.EventKey.DEV_IP)) {
            // The local IP is cached as well, so once a value is stored, later calls keep
            // reporting it.
            putIfValid(deviceInfo, Constants.EventKey.DEV_IP, NetStats.getLocalIpAddress());
        }
        // The operator is queried on every call, even when both of its keys are already cached.
        DeviceUtil.TeleOperator operator = DeviceUtil.getTeleOperator(ctx);
        if (!deviceInfo.containsKey(Constants.EventKey.DEV_MOB_OP)) {
            putIfValid(deviceInfo, Constants.EventKey.DEV_MOB_OP, operator.name
            );
        }
        if (!deviceInfo.containsKey(Constants.EventKey.DEV_MOB_OP_MNC)) {
            putIfValid(deviceInfo, Constants.EventKey.DEV_MOB_OP_MNC, operator.mnc
            );
        }
        // Without PackageInfo, both app version keys stay missing and are retried on the next
        // call.
        PackageInfo packageInfo = DeviceUtil.getPackageInfo(ctx);
        if (packageInfo != null) {
            if (!deviceInfo.containsKey(Constants.EventKey.APP_VER)) {
                putIfValid(deviceInfo, Constants.EventKey.APP_VER,
                        packageInfo.versionName);
            }
            if (!deviceInfo.containsKey(Constants.EventKey.APP_VER_CODE)) {
                putIfValid(deviceInfo, Constants.EventKey.APP_VER_CODE,
                        String.valueOf(packageInfo.versionCode));
            }
        }
        if (!deviceInfo.containsKey(Constants.EventKey.DEV_WEB_VIEW_INFO)) {
            putIfValid(deviceInfo, Constants.EventKey.DEV_WEB_VIEW_INFO,
                    DeviceUtil.getWebViewInfo(ctx));
        }
        // The cache is copied here, and the Event constructor copies the args again, so later
        // cache updates do not alter this event. immediate is true, which makes isSessionRequired
        // true even though no sessionId is attached.
        return new Event(Constants.EventId.DEVICE_INFO, null,
                new ArrayMap<>(deviceInfo), Event.NO_INT_VALUE, Event.NO_LONG_VALUE, true);
    }

    public static Event newLocationEvent(@NonNull Location location) {
        // Altitude, longitude, latitude and accuracy are always added as formatted strings, and
        // the provider only when non-null. The capacity of 3 is only an initial size; the map
        // grows to hold up to five entries.
        ArrayMap<String, String> args = new ArrayMap<>(3);
        args.put(Constants.EventKey.LOC_ALTITUDE,
                Formatter.formatDouble(location.getAltitude())
        );

        args.put(Constants.EventKey.LOC_LONGITUDE,
                Formatter.formatDouble(location.getLongitude())
        );
        args.put(Constants.EventKey.LOC_LATITUDE,
                Formatter.formatDouble(location.getLatitude())
        );
        if (location.getProvider() != null) {
            args.put(Constants.EventKey.LOC_PROVIDER,
                    location.getProvider()
            );
        }
        args.put(Constants.EventKey.LOC_ACCURACY,
                Formatter.formatFloat(location.getAccuracy())
        );
        return new Event(Constants.EventId.LOCATION, null,
                args, Event.NO_INT_VALUE, Event.NO_LONG_VALUE);
    }

    /**
     * Creates an event with no key, args, value or duration; GlobalBrokenChannel uses it for
     * CHANNEL_BROKEN.
     */
    public static Event newEventOfType(int eventId) {
        return EventInterceptors.attachSessionId(
                new Event(eventId, null,
                        null, Event.NO_INT_VALUE, Event.NO_LONG_VALUE));
    }

    /**
     * curPage becomes the event key. startInfo's previousActivity goes under referer and its
     * referrer field under uid, each only when putIfValid accepts the value.
     */
    public static Event newPageStartEvent(@NonNull String curPage, @Nullable TaskLifeCycles.StartInfo startInfo) {
        ArrayMap<String, String> args = new ArrayMap<>(1);
        args.put(Constants.EventKey.PROCESS_ID_KEY,
                String.valueOf(Process.myPid()));
        if (startInfo != null) {
            putIfValid(args, Constants.EventKey.REFERER_KEY,
                    startInfo.previousActivity);
            putIfValid(args, Constants.EventKey.USER_ID_KEY,
                    startInfo.referrer);
        }
        return EventInterceptors.attachSessionId(
                new Event(Constants.EventId.PAGE_START, curPage,
                        args, Event.NO_INT_VALUE, Event.NO_LONG_VALUE));
    }

    public static Event newPageStopEvent(@NonNull String curPage, @Nullable TaskLifeCycles.StopInfo stopInfo) {
        ArrayMap<String, String> args = new ArrayMap<>(1);
        args.put(Constants.EventKey.PROCESS_ID_KEY,
                String.valueOf(Process.myPid()));
        if (stopInfo != null) {
            putIfValid(args, Constants.EventKey.USER_ID_KEY,
                    stopInfo.name);
        }
        // The duration comes from stopInfo when present; otherwise it is the sentinel, which
        // toJson omits.
        return EventInterceptors.attachSessionId(
                new Event(Constants.EventId.PAGE_STOP, curPage,
                        args,
                        Event.NO_INT_VALUE,
                        stopInfo != null ? stopInfo.duration : Event.NO_LONG_VALUE));
    }

    /**
     * provider is optional. userId is stored with put, not putIfValid, so "unknown" is kept, while
     * toJson later drops a null or empty value.
     */
    public static Event newSignInEvent(@Nullable String provider,
                                       @NonNull String userId) {
        ArrayMap<String, String> args = new ArrayMap<>(2);
        if (provider != null) {
            args.put(Constants.EventKey.SIGN_PROVIDER_KEY,
                    provider);
        }
        args.put(Constants.EventKey.SIGN_ID_KEY,
                userId);
        return EventInterceptors.attachSessionId(
                new Event(Constants.EventId.SIGN_IN, null,
                        args,
                        Event.NO_INT_VALUE, Event.NO_LONG_VALUE));
    }

    /**
     * Same layout as the sign-in event; only the id differs.
     */
    public static Event newSignOutEvent(@Nullable String provider,
                                        @NonNull String userId) {
        ArrayMap<String, String> args = new ArrayMap<>(2);
        if (provider != null) {
            args.put(Constants.EventKey.SIGN_PROVIDER_KEY,
                    provider);
        }
        args.put(Constants.EventKey.SIGN_ID_KEY,
                userId);
        return EventInterceptors.attachSessionId(
                new Event(Constants.EventId.SIGN_OUT, null,
                        args,
                        Event.NO_INT_VALUE, Event.NO_LONG_VALUE));
    }

    public static Event newAppStartEvent() {
        ArrayMap<String, String> args = new ArrayMap<>(1);
        args.put(Constants.EventKey.PROCESS_ID_KEY,
                String.valueOf(Process.myPid()));
        return EventInterceptors.attachSessionId(
                new Event(Constants.EventId.APP_START, null,
                        args, Event.NO_INT_VALUE, Event.NO_LONG_VALUE));
    }

    public static Event newAppStopEvent() {
        ArrayMap<String, String> args = new ArrayMap<>(1);
        args.put(Constants.EventKey.PROCESS_ID_KEY,
                String.valueOf(Process.myPid()));
        return EventInterceptors.attachSessionId(
                new Event(Constants.EventId.APP_STOP, null,
                        args, Event.NO_INT_VALUE, Event.NO_LONG_VALUE));
    }

    public static Event newExceptionEvent(@NonNull Throwable throwable) {
        StringWriter w = new StringWriter();
        PrintWriter p = new PrintWriter(w);
        // Captures the full printed trace, including any causes, as one string before truncation.
        throwable.printStackTrace(p);
        String stackTraces = w.toString();
        // Example: a 12,345-character trace keeps its first 10,000 characters, and a 600-character
        // message keeps 500.
        if (stackTraces.length() > Constants.EventKey.MAX_STACK_LENGTH) {
            stackTraces = stackTraces.substring(0, Constants.EventKey.MAX_STACK_LENGTH);
        }
        String msg = throwable.getMessage();
        if (msg != null && msg.length() > Constants.EventKey.MAX_MSG_LENGTH) {
            msg = msg.substring(0, Constants.EventKey.MAX_MSG_LENGTH);
        }
        ArrayMap<String, String> args = new ArrayMap<>(2);
        args.put(Constants.EventKey.EXCEPTION_STACKS_KEY,
                stackTraces);
        // A null message leaves out exceptionMsg entirely.
        if (msg != null) {
            args.put(Constants.EventKey.EXCEPTION_MSG_KEY, msg);
        }
        // The simple class name serves both as the exceptionType arg and as the event key.
        args.put(Constants.EventKey.EXCEPTION_TYPE_KEY,
                throwable.getClass().getSimpleName()
        );
        return EventInterceptors.attachSessionId(
                new Event(Constants.EventId.EXCEPTION,
                        throwable.getClass().getSimpleName(),
                        args, Event.NO_INT_VALUE, Event.NO_LONG_VALUE));
    }

    public static Event newH5Event(@NonNull JSONObject object) {
        ArrayMap<String, String> args = new ArrayMap<>(1);
        // Stores the whole JSON object as one string under h5 rather than merging its fields into
        // args.
        args.put(Constants.EventKey.H5_KEY, object.toString());
        return EventInterceptors.attachSessionId(
                new Event(Constants.EventId.H5_EVENT,
                        null, args, Event.NO_INT_VALUE, Event.NO_LONG_VALUE));
    }

    private static void putIfValid(ArrayMap<String, String> args,
                                   String key,
                                   String value) {
        // Rejects a null key, a null value or the exact string "unknown". Anything else, including
        // an empty string, is stored.
        if (key == null || value == null || "unknown".equals(value)) {
            return;
        }
        args.put(key, value);
    }

    @Nullable
    public static JSONObject toJson(Event event) {
        final JSONObject object = new JSONObject();
        try {
            // eid and etime are always written. On Android, JSONObject.put with a null value
            // removes the key, so a null event key leaves ekey out.
            object.put(Constants.EventKey.EVENT_ID_KEY, event.getEventId())
                    .put(Constants.EventKey.EVENT_KEY_KEY, event.getEventKey())
                    .put(Constants.EventKey.EVENT_TIME_KEY, event.getTimeMillis());
            if (event.getEventValue() != Event.NO_INT_VALUE) {
                object.put(Constants.EventKey.EVENT_VALUE_KEY, event.getEventValue());
            }
            if (event.getDuration() != Event.NO_LONG_VALUE) {
                object.put(Constants.EventKey.EVENT_DURATION_KEY, event.getDuration());
            }
            // Only non-empty keys with non-empty values are copied; for example, args {pid: "123",
            // referer: ""} gives eargs {"pid": "123"}. eargs is still written even when filtering
            // leaves it empty.
            if (event.getArgs() != null) {
                JSONObject argsJson = new JSONObject();
                for (Map.Entry<String, String> item : event.getArgs().entrySet()) {
                    String key = item.getKey();
                    String value = item.getValue();
                    if (key != null && key.length() > 0 && value != null && value.length() > 0) {
                        argsJson.put(key, value);
                    }
                }
                object.put(Constants.EventKey.EVENT_ARGS_KEY, argsJson);
            }
            // The session id is appended last, and only when valid.
            return EventInterceptors.attachSessionToJson(event, object);
        } catch (JSONException e) {
            // Callers get null instead of an exception and must check for it.
            return null;
        }
    }

    static class EventInterceptors {
        /**
         * Stamps the session start time current at creation. Before AppSession.startSession runs,
         * this is 0.
         */
        public static Event attachSessionId(Event event) {
            event.setSessionId(AppSession.getSessionStartMillis());
            return event;
        }

        public static JSONObject attachSessionToJson(Event event, JSONObject object) throws JSONException {
            // Uses AppSession.isValidTime, so a sessionId of 0 writes no sid.
            if (AppSession.isValidTime(event.getSessionId())) {
                object.put(Constants.EventKey.SESSION_ID_KEY, event.getSessionId());
            }
            return object;
        }
    }
}
