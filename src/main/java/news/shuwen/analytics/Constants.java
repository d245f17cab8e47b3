/*
 * Groups the SDK's fixed values in nested holder classes: preference and file names, manifest
 * meta-data keys, location thresholds, the JSON keys and numeric ids that Events uses to build and
 * serialize events, sink and report timing, network URLs, config defaults, and request and
 * response field names. Every field is final. All but SEPARATOR and the two URLs in Network are
 * compile-time constants; those three are computed once, when their holder class is first
 * initialized.
 */
package news.shuwen.analytics;

public class Constants {
    public static final class SharedPrefs {
        /**
         * Shared preferences file name.
         */
        public static final String PREFS_NAME = "news_zyanalytics";
        /**
         * Derived from PREFS_NAME, giving "news_zyanalytics_fails", so changing PREFS_NAME renames
         * both preference files.
         */
        public static final String PREFS_FAILS_NAME = PREFS_NAME + "_fails";
    }

    public static final class Files {
        public static final String FILES_DIR_NAME = "news_zyanalytics";
        /**
         * Concatenates to "news_zy_unique_id.bin" at compile time.
         */
        public static final String UNIQUE_ID_FILE = "news_zy" + "_unique_id.bin";
    }

    public static class Manifest {
        /**
         * Keys looked up in the app manifest's meta-data; Events.newDeviceInfoEvent reads
         * CHANNEL_META_KEY through ManifestMetaData to fill appChannel.
         */
        public static final String APPKEY_META_KEY = "SHWANALYTICS_APPKEY";
        public static final String CHANNEL_META_KEY = "SHWANALYTICS_CHANNEL";
    }

    public static class Locations {

        /**
         * 30 * 60 * 1000 = 1,800,000 ms, which is 30 minutes. The distance is 1000 m, the interval
         * 60,000 ms (one minute) and the accuracy 100 m.
         */
        public static final long LOCATION_MAX_AGE_MS = 30 * 60 * 1000L;
        public static final float LOCATION_MIN_DISTANCE_M = 1000.0f;
        public static final long LOCATION_MIN_INTERVAL_MS = 60 * 1000L;
        public static final float LOCATION_MIN_ACCURACY_M = 100.0f;
    }

    /**
     * Field names used in event JSON and in each event's args map. Events.toJson writes eid, ekey,
     * etime, eval, edur, eargs and sid. The DEV_*, APP_*, SDK_* and LOC_* names key the
     * device-info and location args.
     */
    public static class EventKey {
        public static final String DEV_SERIAL = "devSerial";
        public static final String DEV_MANUF = "devManuf";
        public static final String DEV_NAME = "devName";
        public static final String DEV_ANDROID_ID = "devAndroidId";
        public static final String DEV_PHONE_NUM = "devPhoneNum";
        public static final String DEV_IMEI = "devIMEI";
        public static final String DEV_IMSI = "devIMSI";
        public static final String DEV_SCREEN = "devScreen";
        public static final String DEV_MOB_OP = "devMobOp";
        public static final String DEV_MOB_OP_MNC = "devMobOpMNC";
        public static final String DEV_MOB_CONN = "devMobConn";
        public static final String DEV_WEB_VIEW_INFO = "devWebViewInfo";
        public static final String APP_NAME = "appName";
        public static final String APP_PKG = "appPkg";
        public static final String APP_VER = "appVer";
        public static final String APP_VER_CODE = "appVerCode";
        public static final String APP_CHANNEL = "appChannel";
        public static final String SDK_VER = "sdkVer";
        public static final String SDK_VER_CODE = "sdkVerCode";
        public static final String DEV_IP = "devIp";
        public static final String H5_KEY = "h5";
        public static final String EVENT_ID_KEY = "eid";
        public static final String EVENT_KEY_KEY = "ekey";
        public static final String EVENT_VALUE_KEY = "eval";
        public static final String EVENT_DURATION_KEY = "edur";
        public static final String EVENT_TIME_KEY = "etime";
        public static final String EVENT_ARGS_KEY = "eargs";
        public static final String SESSION_ID_KEY = "sid";
        public static final String PROCESS_ID_KEY = "pid";
        public static final String USER_ID_KEY = "uid";
        public static final String REFERER_KEY = "referer";
        public static final String CUR_PAGE_KEY = "curPage";
        public static final String SIGN_ID_KEY = "signId";
        public static final String SIGN_PROVIDER_KEY = "signProvider";
        public static final String EXCEPTION_TYPE_KEY = "exceptionType";
        public static final String EXCEPTION_STACKS_KEY = "exceptionStacks";
        public static final String EXCEPTION_MSG_KEY = "exceptionMsg";
        /**
         * Character limits applied in Events.newExceptionEvent: stack traces are cut to 10,000
         * chars and messages to 500, so a 12,000-char trace keeps only its first 10,000.
         */
        public static final int MAX_STACK_LENGTH = 10000;
        public static final int MAX_MSG_LENGTH = 500;

        public static final String LOC_ALTITUDE = "locAltitude";
        public static final String LOC_LONGITUDE = "locLongitude";
        public static final String LOC_LATITUDE = "locLatitude";
        public static final String LOC_PROVIDER = "locProvider";
        public static final String LOC_ACCURACY = "locAccuracy";
        public static final String DEV_SYS_LANG = "devSysLang";

        public static final String DEV_SYS_VER = "devSysVer";

        public static final String DEV_MODEL = "devModel";

        public static final String DEV_BRAND = "devBrand";

    }

    /**
     * Numeric ids written as eid. CUSTOM is 0x10000 = 65536, above every fixed id here, and it is
     * the only id for which Event.isSessionRequired can return false, namely when the event is not
     * immediate.
     */
    public static class EventId {

        public static final int EXCEPTION = 500;

        public static final int EVENT_DETAIL = 501;

        /**
         * GlobalBrokenChannel emits CHANNEL_BROKEN when either the sink side or the report side
         * signals a failure.
         */
        public static final int CHANNEL_BROKEN = 502;
        public static final int SINK_ERROR = 503;

        public static final int PROCESS_CREATE = 1601;
        public static final int PROCESS_DESTROY = 1602;

        public static final int APP_START = 1001;
        public static final int APP_STOP = 1002;

        public static final int PAGE_START = 1101;
        public static final int PAGE_STOP = 1102;

        public static final int SIGN_IN = 1201;
        public static final int SIGN_OUT = 1202;

        public static final int LOCATION = 1301;

        public static final int DEVICE_INFO = 1401;

        public static final int H5_EVENT = 1501;

        public static final int CUSTOM = 0x10000;
    }

    public static final class Sinks {
        /**
         * 30,000 ms timeout and 5,000 ms flush interval.
         */
        public static final long SINK_TIMEOUT_MS = 30 * 1000L;
        public static final long SINK_FLUSH_INTERVAL_MS = 5 * 1000L;
        /**
         * Built at class initialization from char code 31 (binary 11111), a non-printing control
         * character. Because it comes from a method call, it is not a compile-time constant.
         */
        public static final String SEPARATOR = String.valueOf((char) 0b11111);
    }

    public static final class WebView {
        public static final String BRIDGE_NAME = "news_shw_analytics";
    }

    public static final class Reporting {

        /**
         * 180,000 ms, i.e. 3 minutes. It differs from Config.REPORT_INTERVAL_MS (5000 ms),
         * although the two share a name.
         */
        public static final long REPORT_INTERVAL_MS = 3 * 60 * 1000L;

        public static final int MAX_BATCH_SIZE = 10;

        /**
         * 3,600,000 ms, one hour.
         */
        public static final long MAX_REPORT_INTERVAL_MS = 60 * 60 * 1000L;

        /**
         * Measured in seconds, unlike the millisecond fields around it: 3600 s is one hour.
         */
        public static final int MAX_AGE_SECONDS = 60 * 60;

        /**
         * Retry counts range from 1 to 3 inclusive.
         */
        public static final int MIN_RETRY_COUNT = 1;
        public static final int MAX_RETRY_COUNT = 3;

        /**
         * Standard HTTP status codes for OK and Service Unavailable.
         */
        public static final int HTTP_OK = 200;
        public static final int HTTP_UNAVAILABLE = 503;

        /**
         * 5 s connect timeout and 10 s read and write timeouts, all in milliseconds.
         */
        public static final long CONNECT_TIMEOUT_MS = 5 * 1000L;
        public static final long READ_TIMEOUT_MS = 10 * 1000L;
        public static final long WRITE_TIMEOUT_MS = 10 * 1000L;
    }

    public static class Network {
        public static final String HOST = "dot.analytics.example";
        public static final String API_VERSION = "1";
        /**
         * The URLs call SHWAnalytics.getHost() rather than using HOST. Being static finals, they
         * capture the host once, when Network is first initialized, so a later change in getHost's
         * result does not reach them.
         */
        public static final String KEY_URL = "https://" +
                SHWAnalytics.getHost() + "/logserver/key?";
        public static final String SUBMIT_URL = "https://" +
                SHWAnalytics.getHost() + "/logserver/submit?";
    }

    /**
     * Defaults of the {@link SHWAnalyticsConfig} settings of the same names.
     */
    public static class Config {
        /**
         * 5000 ms, unlike the 180,000 ms of Reporting.REPORT_INTERVAL_MS.
         */
        public static final long REPORT_INTERVAL_MS = 5000;
        public static final long SINK_INTERVAL_MS = 15000;
        /**
         * 15 * 60000 = 900,000 ms, i.e. 15 minutes.
         */
        public static final long SESSION_TIMEOUT_MS = 15 * 60000;
        public static final long SECOND_MS = 1000;
        /**
         * A count of events, not a time, despite sharing the long type of its neighbours.
         */
        public static final long MAX_EVENT_COUNT = 15;
        /**
         * Same value as SINK_INTERVAL_MS, 15 seconds.
         */
        public static final long UPLOAD_INTERVAL_MS = SINK_INTERVAL_MS;
        public static final long RETRY_INTERVAL_MS = 3000;
        /**
         * 5 * 60 * 1000 = 300,000 ms, i.e. 5 minutes. All factors are int, but the product fits
         * before widening to long.
         */
        public static final long IDLE_TIMEOUT_MS = 5 * 60 * 1000;
    }

    public static class Crashs {
        /**
         * 2,000 ms.
         */
        public static final long CRASH_DELAY_MS = 2 * 1000L;
    }

    public static class RequestKeys {
        /**
         * Each name already ends with '=', so a value is appended directly, for example "uid="
         * followed by the id.
         */
        public static final String APPKEY_PARAM = "appkeyx=";
        public static final String PKG_PARAM = "pkg=";
        public static final String UID_PARAM = "uid=";
        public static final String TYPE_PARAM = "type=";
        public static final String DATA_PARAM = "data=";
    }

    public static class ResponseJsonKeys {

        public static final String CODE_KEY = "code";
        public static final String MSG_KEY = "msg";
        /**
         * These two names contain hyphens, so they can only be read by exact string key.
         */
        public static final String RATE_LIMIT_REMAIN_KEY = "ubd-ratelimit-remain";
        public static final String RATE_LIMIT_RESET_KEY = "ubd-ratelimit-reset";
        public static final String DATA_KEY = "data";
        public static final String AES_KEY = "key";
    }

    public static class ResponseBizCodes {
        /**
         * Only BIZ_SUCCESS is 1. The other codes are bare numbers with no meaning attached in this
         * class.
         */
        public static final int BIZ_SUCCESS = 1;
        public static final int BIZ_ERROR_101 = 101;
        public static final int BIZ_ERROR_102 = 102;
        public static final int BIZ_ERROR_103 = 103;
        public static final int BIZ_ERROR_151 = 151;
        public static final int BIZ_ERROR_152 = 152;
        public static final int BIZ_ERROR_201 = 201;
        public static final int BIZ_ERROR_202 = 202;
        public static final int BIZ_ERROR_301 = 301;
    }
}
