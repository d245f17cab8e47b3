/*
 * Builds and runs two blocking HTTP calls on the shared OkHttp client: SubmitApi posts report text
 * as AES ciphertext, and KeyFetchApi sends a GET carrying a hash of the app id and app key. Both
 * read the process-wide AppSession.cityData and the device unique id when request runs, not at
 * construction. Both return null instead of throwing when an input is missing, encryption fails or
 * the call raises IOException, so callers must handle a null Response. Since call.execute()
 * blocks, request must run off the main thread.
 */
package news.shuwen.analytics.report.net;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.Objects;

import news.shuwen.analytics.AppSession;
import news.shuwen.analytics.Constants;
import news.shuwen.analytics.ReportCityData;
import news.shuwen.analytics.util.AESUtils;
import news.shuwen.analytics.util.HashUtils;
import news.shuwen.analytics.util.Logs;
import news.shuwen.analytics.util.UniqueId;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

final class ServerApis {
    private static final String TAG = "ServerApis";

    public static ServerApi createSubmitApi(String submitContent, String key) {
        return new SubmitApi(submitContent, key);
    }

    public static ServerApi createKeyFetchApi() {
        return new KeyFetchApi();
    }

    /**
     * A null result means the request was never sent or failed with IOException; HTTP error codes
     * still come back as a non-null Response.
     */
    public interface ServerApi {
        Response request(Context context);
    }

    /**
     * Submits the encrypted content as plain text.
     */
    static final class SubmitApi implements ServerApi {
        private static final MediaType MEDIA_TYPE = MediaType.parse("text/plain; charset=utf-8");

        /**
         * Not final because request rewrites it in place, so a second request on the same instance
         * sees the already substituted text.
         */
        private String content;
        private final String key;

        public SubmitApi(String submitContent, String key) {
            this.content = submitContent;
            this.key = key;
        }

        /**
         * Concatenates onto SUBMIT_URL with only '&' between pairs, so the '?' and each '=' must
         * come from the constants; the type value is always "1", and only uid and pkgName are
         * percent-encoded.
         */
        private static String buildSubmitUrl(String uid, String pkgName) {
            StringBuilder sb = new StringBuilder(Constants.Network.SUBMIT_URL);
            sb.append(Constants.RequestKeys.TYPE_PARAM).append("1").append("&")
                    .append(Constants.RequestKeys.UID_PARAM).append(Uri.encode(uid)).append("&")
                    .append(Constants.RequestKeys.PKG_PARAM).append(Uri.encode(pkgName));
            return sb.toString();
        }

        @Override
        public Response request(Context context) {
            String uid = UniqueId.getUniqueId(context);
            if (uid == null || uid.length() <= 0) {
                Logs.error(TAG, "SubmitApi: unable to obtain uniqueId for this device");
                return null;
            }

            // Without city data there is no report app name or app id, so the submit is skipped
            // without a log.
            ReportCityData cityData = AppSession.cityData;
            if (cityData == null) {
                return null;
            }
            String reportAppName = cityData.getAppName();
            String packageName = context.getPackageName();
            // When the running package differs from the configured app id, the app's own label and
            // package name inside the content are swapped for the reported ones, e.g. package
            // "a.host" with appId "a.city" turns every "a.host" into "a.city".
            if (!Objects.equals(packageName, cityData.getAppId()))
            {
                String appName = "";
                // labelRes is 0 when the label is not a string resource; appName then stays empty
                // and neither replacement happens, not even the package name.
                int appNameId = context.getApplicationInfo().labelRes;
                if (appNameId != 0) {
                    appName = context.getString(appNameId);
                }
                if (!TextUtils.isEmpty(appName))
                {
                    // literal replacement: the app name and package name are not regular expressions
                    content = content.replace(appName, reportAppName);
                    content = content.replace(packageName, cityData.getAppId());
                }
            }

            String encryptedContent;
            try {
                encryptedContent = AESUtils.encrypt(key, content);
            } catch (AESUtils.SymmetricEncrpytionException e) {
                Logs.errorWithThrowable(TAG, "SubmitApi: failed to encrypt data", e);
                return null;
            }

            if (encryptedContent == null || encryptedContent.length() <= 0) {
                Logs.error(TAG, "SubmitApi: encryption result is empty string");
                return null;
            }

            // The pkg query value is the configured app id, not context.getPackageName().
            String appId = cityData.getAppId();
            RequestBody body = RequestBody.create(MEDIA_TYPE, encryptedContent);
            Request req = new Request.Builder()
                    .post(body)
                    .url(buildSubmitUrl(uid, appId))
                    .build();
            Call call = OkhttpUtils.getInstance().getClient().newCall(req);
            try {
                return call.execute();
            } catch (IOException e) {
                Logs.errorWithThrowable(TAG, "SubmitApi: submit content failed", e);
                return null;
            }
        }
    }

    /**
     * Fetches the symmetric key.
     */
    static final class KeyFetchApi implements ServerApi {
        private static String buildKeyFetchUrl(String hashedAppKey, String pkgName, String uid) {
            StringBuilder sb = new StringBuilder(Constants.Network.KEY_URL);
            sb.append(Constants.RequestKeys.APPKEY_PARAM).append(Uri.encode(hashedAppKey)).append("&")
                    .append(Constants.RequestKeys.PKG_PARAM).append(Uri.encode(pkgName)).append("&")
                    .append(Constants.RequestKeys.UID_PARAM).append(Uri.encode(uid));
            return sb.toString();
        }

        @Override
        public Response request(Context context) {
            ReportCityData cityData = AppSession.cityData;
            String appKey = "";
            // If cityData is null, appKey stays empty and the method returns at the next check, so
            // cityData is non-null after it.
            if (cityData != null){
                appKey= cityData.getAppKey();
            }
            if (appKey == null || appKey.length() <= 0) {
                return null;
            }

            String appId = cityData.getAppId();
            String hashedAppKey;
            try {
                // Only the hash of appId followed by appKey goes into the URL, never the app key
                // itself.
                hashedAppKey = HashUtils.hash(appId + appKey);
            } catch (NoSuchAlgorithmException e) {
                Logs.errorWithThrowable(TAG, "KeyFetchApi: failed to make hash for appKey", e);
                return null;
            }

            String uid = UniqueId.getUniqueId(context);
            if (uid == null || uid.length() <= 0) {
                Logs.error(TAG, "KeyFetchApi: unable to obtain uniqueId for this device");
                return null;
            }

            Request req = new Request.Builder()
                    .get()
                    .url(buildKeyFetchUrl(hashedAppKey, appId, uid))
                    .build();
            Call call = OkhttpUtils.getInstance().getClient().newCall(req);
            try {
                return call.execute();
            } catch (IOException e) {
                Logs.errorWithThrowable(TAG, "KeyFetchApi: query key failed", e);
                return null;
            }
        }
    }
}
