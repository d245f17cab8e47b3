/*
 * Sends analytics log data to the server, either one payload at once through report or all pending
 * files of the prioritized and then the normal sink protocol through upload. Every submission
 * carries the AES key held by KeyControl; an empty key is first fetched with requestKey, and
 * replies with key-error codes trigger a new fetch. Replies can carry rate-limit fields that are
 * stored in RateControl, which upload consults before starting, and a rate-limited reply schedules
 * the next run through ReportNotifies. ReportState marks an upload in progress, so a second upload
 * call returns while one is running.
 */
package news.shuwen.analytics.report.net;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import news.shuwen.analytics.Constants;
import news.shuwen.analytics.SinkProtocols;
import news.shuwen.analytics.report.ReportNotifies;
import news.shuwen.analytics.report.ReportState;
import news.shuwen.analytics.util.Logs;
import news.shuwen.analytics.util.Networks;

import okhttp3.Response;

import org.apache.commons.io.Charsets;
import org.apache.commons.io.FileUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportProcessor {
    private static final String LOG_TAG = "SHWReport";
    private final Context context;
    /**
     * Both helpers read and write the same preferences file, so key and rate-limit state persist
     * across restarts and are shared by every ReportProcessor.
     */
    private final RateControl rateControl;
    private final KeyControl keyControl;


    public ReportProcessor(Context context) {
        this.context = context;
        this.rateControl = new RateControl(context);
        this.keyControl = new KeyControl(context);
    }

    /**
     * 对待分析的日志进行上报
     */
    private boolean reportGreenChannel(String gcFileData, boolean retry) {
        // getAesKey may itself make a key request; if the key is still empty nothing is submitted
        // and the call counts as not reported.
        String aesKey = getAesKey();
        if (TextUtils.isEmpty(aesKey)) {
            return false;
        }

        boolean reported = false;
        try {
            JSONObject bodyJson = submitReport(gcFileData, aesKey);
            if (bodyJson == null) {
                return false;
            }

            // A reply without the code field throws here and ends in the JSONException handler
            // below, leaving reported false.
            int bizCode = bodyJson.getInt(Constants.ResponseJsonKeys.CODE_KEY);
            // Stays -1 unless the rate-limit fields parse and the code is success or 102; case 102
            // only schedules when it is positive.
            long resetAt = -1L;
            try {

                // Rate-limit fields are stored on code 1 and on 102 (rate limited). Missing fields
                // are logged and do not stop handling of the code.
                int remain = bodyJson.getInt(Constants.ResponseJsonKeys.RATE_LIMIT_REMAIN_KEY);
                long resetAfterMs = bodyJson.getLong(Constants.ResponseJsonKeys.RATE_LIMIT_RESET_KEY);
                if (bizCode == Constants.ResponseBizCodes.BIZ_SUCCESS
                        || bizCode == Constants.ResponseBizCodes.BIZ_ERROR_102) {
                    resetAt = rateControl.recordRateLimit(resetAfterMs, remain);
                }
            } catch (JSONException e) {
                Logs.info(LOG_TAG, "unable to parse RL_REMAIN or RL_RESET from response");
            }

            switch (bizCode) {
            case Constants.ResponseBizCodes.BIZ_SUCCESS:
                reported = true;
                Logs.debug(LOG_TAG, "gcchannel reporting succeeded");
                break;
            case Constants.ResponseBizCodes.BIZ_ERROR_202:
            case Constants.ResponseBizCodes.BIZ_ERROR_101:
            case Constants.ResponseBizCodes.BIZ_ERROR_103:
                // The recursive call passes retry as false, so a payload is submitted at most
                // twice, and it is resent only when the fetched key differs from the one just
                // rejected.
                if (retry) {
                    String newKey = resolveKey();
                    if (TextUtils.isEmpty(newKey)) {
                        break;
                    }
                    if (!aesKey.equals(newKey)) {
                        reported = reportGreenChannel(gcFileData, false);
                    }

                }
                break;
            case Constants.ResponseBizCodes.BIZ_ERROR_102:
                // recordRateLimit returns now plus a positive delay, so a positive value means the
                // limit was recorded from this reply.
                if (resetAt > 0) {
                    ReportNotifies.sendNextSchedule(context, resetAt);
                }
                break;
            default:
                break;
            }
        } catch (IOException e) {
            Logs.errorWithThrowable(LOG_TAG, "IOException in green channel reporting", e);
            // 当 gcchannel 上报失败的时候，不再重发
        } catch (JSONException e) {
            Logs.errorWithThrowable(LOG_TAG, "JSONException in parsing server response body in green channel", e);
        }

        return reported;
    }

    /**
     * 上传指定列表下的文件
     */
    private boolean reportFiles(Collection<File> files) {
        // With no key nothing is sent and true is returned; false is returned only for codes 102
        // and 301.
        String aesKey = getAesKey();
        if (TextUtils.isEmpty(aesKey)) {
            return true;
        }

        int failures = 0;
        Iterator<File> iter = files.iterator();
        // failures counts failed files since the last success: ten failures in a row end the pass,
        // while a success resets the count, so ten failures spread among successes do not.
        while (iter.hasNext() && failures < 10) { //重试最大次数限制
            File file = iter.next();
            // Directories are skipped without counting as failures.
            if(!file.isFile()){
                continue;//处理遍历到文件夹时问题
            }
            try {
                // The whole file is read as UTF-8 text; a read error lands in the IOException
                // handler, which calls sendIoError and counts a failure.
                JSONObject bodyJson = submitReport(FileUtils.readFileToString(file, Charsets.UTF_8), aesKey);

                // Null covers no response, an HTTP status other than OK or unavailable, or a
                // missing body.
                if (bodyJson == null) {
                    failures++;
                    continue;
                }

                int bizCode = bodyJson.getInt(Constants.ResponseJsonKeys.CODE_KEY);
                long resetAt = -1L;
                try {
                    int remain = bodyJson.getInt(Constants.ResponseJsonKeys.RATE_LIMIT_REMAIN_KEY);
                    long resetAfterMs = bodyJson.getLong(Constants.ResponseJsonKeys.RATE_LIMIT_RESET_KEY);
                    if (bizCode == Constants.ResponseBizCodes.BIZ_SUCCESS
                            || bizCode == Constants.ResponseBizCodes.BIZ_ERROR_102) {
                        resetAt = rateControl.recordRateLimit(resetAfterMs, remain);
                    }
                } catch (JSONException e) {
                    Logs.info(LOG_TAG, "unable to parse RL_REMAIN or RL_RESET from response");
                }
                Logs.debug(LOG_TAG, "returned submit bizCode = " + bizCode);
                switch (bizCode) {
                case Constants.ResponseBizCodes.BIZ_ERROR_101:
                case Constants.ResponseBizCodes.BIZ_ERROR_202:
                case Constants.ResponseBizCodes.BIZ_ERROR_103:
                    // 重新获取密钥后继续处理后面的文件
                    failures++;
                    // The rejected file is not resent and stays on disk for a later pass; an empty
                    // new key ends this pass with true.
                    aesKey = resolveKey();
                    if (TextUtils.isEmpty(aesKey)) {
                        return true;
                    }
                    break;

                case Constants.ResponseBizCodes.BIZ_SUCCESS:
                    // 文件被成功提交，重试计数器清零
                    FileUtils.deleteQuietly(file);
                    iter.remove();
                    failures = 0;
                    break;
                case Constants.ResponseBizCodes.BIZ_ERROR_102:
                    if (resetAt > 0) {
                        ReportNotifies.sendNextSchedule(context, resetAt);
                    }

                    // Rate limiting stops the whole pass, leaving the remaining files on disk.
                    return false;
                case Constants.ResponseBizCodes.BIZ_ERROR_201:
                    ReportNotifies.sendJsonError(context, file);
                    failures++;
                    break;
                case Constants.ResponseBizCodes.BIZ_ERROR_301:
                    // Code 301 also stops the pass but schedules nothing.
                    return false;
                default:
                    // Any other code counts as a failure and leaves the file in place.
                    failures++;
                    break;
                }

            } catch (IOException e) {
                Logs.errorWithThrowable(LOG_TAG, "IOException when reporting " + file.getPath(), e);
                ReportNotifies.sendIoError(context, file);
                failures++;
            } catch (JSONException e) {
                Logs.errorWithThrowable(LOG_TAG, "unable to parse CODE from response", e);
                failures++;
            }

        }
        return true;
    }

    /**
     * 向服务端提交数据
     *
     * @return 服务端返回的 JSON，失败时为 null
     */
    private JSONObject submitReport(String fileData, String aesKey) throws IOException, JSONException {
        Response response = ServerApis.createSubmitApi(
                fileData, aesKey).request(context);
        try {
            if (response == null) {
                Logs.error(LOG_TAG, "Submission response: null response from server, timeout?");
                return null;
            } else if (response.code() != Constants.Reporting.HTTP_OK
                    && response.code() != Constants.Reporting.HTTP_UNAVAILABLE) {
                Logs.info(LOG_TAG, "Submission response: HTTP code is " + response.code());
                return null;
            } else if (response.body() == null) {
                Logs.error(LOG_TAG, "Submission response: empty body");
                return null;
            } else {
                // Both OK and unavailable statuses get their body parsed, so the business code in
                // the JSON decides the outcome even when the service reports unavailable.
                String jsonString = response.body().string();
                return new JSONObject(jsonString);
            }
        } finally {
            // The finally block closes the response on every path, including when the body is not
            // valid JSON.
            if (response != null) {
                response.close();
            }
        }
    }

    /**
     * 向服务端请求密钥，成功时返回本地存储的最新密钥
     *
     * @return 密钥
     */
    private String resolveKey() {
        // A key is returned only when the fetch reply code is success; a key stored from a reply
        // with another code is not returned here.
        Integer respCode = requestKey();
        // 主动请求服务器去更换密钥时出现问题，不作任何措施
        if (respCode == null) { // 请求密钥失败时返回值为空
            return null;
        }
        switch (respCode) {
        case Constants.ResponseBizCodes.BIZ_SUCCESS:
            return keyControl.getKey();
        default:
            return null;
        }
    }

    /**
     * 上报指定协议下的日志文件
     */
    private void uploadProtocol(SinkProtocols.ISinkProtocol protocol) {
        if (protocol == null) {
            return;
        }

        Collection<File> files = protocol.listBulletFiles();
        // listBulletFiles may return null or an empty collection, in which case nothing is sent.
        if (files != null && files.size() > 0) {
            reportFiles(files);
        }
    }

    /**
     * 从服务器端获得对应 app 下的加密密钥
     *
     * @return 服务端返回的业务码，服务不可用时为 301，失败时为 null
     */
    private Integer requestKey() {
        Response response = ServerApis.createKeyFetchApi().request(context);
        if (response == null) {
            Logs.error(LOG_TAG, "Key response: is null");
            return null;
        } else if (response.code() == Constants.Reporting.HTTP_UNAVAILABLE) {
            // An unavailable status is mapped to code 301 without reading the body, so no key or
            // rate limit is stored from it.
            response.close();
            return Constants.ResponseBizCodes.BIZ_ERROR_301;
        }
        if (response.body() == null) {
            Logs.error(LOG_TAG, "Key response: response doesn't have body");
            response.close();
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(response.body().string());
            // A reply without the code field ends in the JSONException handler below and returns
            // null.
            int code = jsonObject.getInt(Constants.ResponseJsonKeys.CODE_KEY);
            JSONObject data = jsonObject.getJSONObject(Constants.ResponseJsonKeys.DATA_KEY);
            String key = data != null ? data.getString(Constants.ResponseJsonKeys.AES_KEY) : null;
            try {
                int remain = jsonObject.getInt(Constants.ResponseJsonKeys.RATE_LIMIT_REMAIN_KEY);
                long resetAfterMs = jsonObject.getLong(Constants.ResponseJsonKeys.RATE_LIMIT_RESET_KEY);
                // Unlike the submit paths, rate-limit fields from a key reply are recorded
                // whatever its business code.
                rateControl.recordRateLimit(resetAfterMs, remain);
            } catch (JSONException e) {
                Logs.info(LOG_TAG, "unable to parse RL_REMAIN or RL_RESET from response");
                // 不需要处理流量限制
            }

            // Only a non-empty key replaces the stored one, so a reply with an empty key keeps the
            // previous key.
            if (key != null && key.length() > 0) {
                keyControl.saveKey(key); // 更新 AES 密钥
            }
            return code;
        } catch (IOException e) {
            Logs.errorWithThrowable(LOG_TAG, "Key response: read from response body failed", e);
            return null;
        } catch (JSONException e) {
            Logs.errorWithThrowable(LOG_TAG, "Key response: read json failed", e);
            return null;
        } finally {
            // This finally closes the response for every outcome of the try; the earlier returns
            // close it themselves.
            response.close();
        }
    }

    /**
     * 提供给外部可以立即上报一条日志的接口
     */
    public boolean report(String fileData) {
        if (!Networks.isNetworkAvailable(context)) {
            Logs.debug(LOG_TAG, "no network available, skip reporting this time");
            return false;
        }
        // Unlike upload, this path does not check canReport, and passing true allows one key
        // refresh and resend.
        return reportGreenChannel(fileData, true);
    }

    /**
     * 获取本地存有的密钥，本地为空时先向服务端请求
     *
     * @return 密钥
     */
    String getAesKey() {
        String aesKey = keyControl.getKey();
        if (TextUtils.isEmpty(aesKey)) {//首次，缓存为空
            // The returned code is ignored; rereading the preferences picks up a key that
            // requestKey saved, and otherwise the result stays empty or null.
            requestKey();  // 如果密钥获取失败就算了
            aesKey = keyControl.getKey();
        }

        return aesKey;
    }

    /**
     * 上传日志：总是上传优先日志，isPrior 为 false 时还上传普通日志
     */

    public void upload(boolean isPrior) {
        if (!Networks.isNetworkAvailable(context)) {
            Logs.debug(LOG_TAG, "no network available, skip reporting this time");
            return;
        }
        // Skips the whole pass while a recorded limit window is open and its quota is used up.
        if (!rateControl.canReport()) {
            Logs.info(LOG_TAG, "rateLimit has been ran out");
            return;
        }
        // Checked and set under one lock, so two upload threads cannot both pass and send the same
        // files twice.
        synchronized (ReportState.class) {
            if (ReportState.getInstance().getState() == ReportState.State.UPLOADING) {
                Logs.info(LOG_TAG, "now is uploading");
                return;
            }
            ReportState.getInstance().setState(ReportState.State.UPLOADING);
        }

        Map<SinkProtocols.Level, SinkProtocols.ISinkProtocol> protocolMap = SinkProtocols.getProtocols(context);
        // A null map uploads nothing but still marks the upload finished below.
        if (protocolMap != null) {
            uploadProtocol(protocolMap.get(SinkProtocols.Level.PRIORITIZED));
            if (!isPrior) {
                uploadProtocol(protocolMap.get(SinkProtocols.Level.NORMAL));
            }
        }

        // Resetting the state lets the next upload call get past the in-progress check above.
        ReportState.getInstance().setState(ReportState.State.UPLOAD_FINISHED);
    }
}
