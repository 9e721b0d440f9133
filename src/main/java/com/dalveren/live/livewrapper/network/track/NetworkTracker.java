/*
 * Turns Retrofit calls into NetworkTrackRecord entries appended to the static pendingRecords
 * queue. recordFailure reads the business code and message from the parsed BaseResponse body and
 * passes them to recordTrace. recordTrace skips three reporting endpoints, captures the request
 * parameters, sorts the outcome into network and result codes, and adds a record. Both methods
 * catch every Throwable and report it through NetLog, so recording does not throw into the caller.
 */
package com.dalveren.live.livewrapper.network.track;

import android.text.TextUtils;

import com.dalveren.live.livewrapper.LogTags;
import com.dalveren.live.livewrapper.network.BaseResponse;
import com.dalveren.live.livewrapper.utils.NetLog;
import com.dalveren.live.livewrapper.utils.NetworkUtils2;

import java.util.concurrent.ConcurrentLinkedQueue;

import okhttp3.Request;

import okio.Buffer;

import retrofit2.Call;
import retrofit2.Response;

public class NetworkTracker {
    /**
     * recordFailure stops adding once this holds 20 entries; recordTrace called directly does not
     * check the size.
     */
    public static final ConcurrentLinkedQueue<NetworkTrackRecord> pendingRecords = new ConcurrentLinkedQueue<>();

    public static <T> void recordFailure(Call<BaseResponse<T>> call, Response<BaseResponse<T>> callResult, String msg,
        Exception err) {
        try {
            // Past 20 queued records, a new failure is dropped without being recorded.
            if (pendingRecords.size() >= 20) {
                return;
            }
            if (call != null && call.request() != null) {
                Request request = call.request();
                // With no response or no parsed body, the code defaults to -1 and the message to
                // an empty string.
                int code = (callResult != null && callResult.body() != null) ? callResult.body().code : -1;
                String message = (callResult != null && callResult.body() != null) ? callResult.body().message : "";
                // T104 becomes the prefix of the record's extraMessage.
                recordTrace(request, callResult, code, message, msg, err, "T104");
            }
        } catch (Throwable tr) {
            NetLog.reportError(LogTags.getContext());
        }
    }

    public static <T> void recordTrace(Request request, Response<T> callResult, int code, String message,
        String msg, Throwable err, String tag) {
        try {
            String error = (err == null) ? "" : err.toString();
            // Requests to these three paths are not recorded; the match is on the exact URI path.
            if ("/dataapi/dataweb/event/reportPB".equals(request.url().uri().getPath())) {
                return;
            }
            if ("/apmapi/v1/event".equals(request.url().uri().getPath())) {
                return;
            }
            if ("/dataapi/dataweb/timestamp/calibration".equals(request.url().uri().getPath())) {
                return;
            }

            String body;
            // GET records the raw query string, which OkHttp returns as null when there is none.
            // POST and PUT write the body into an okio Buffer and read it back as UTF-8.
            if ("GET".equals(request.method())) {
                body = request.url().query();
            } else if ("POST".equals(request.method()) || "PUT".equals(request.method())) {
                Buffer buffer = new Buffer();
                request.body().writeTo(buffer);
                body = buffer.readUtf8();
            } else {
                body = "";
            }

            String netCode;
            String resCode = "-1";
            String resultMsg;
            int size = 0;
            int resCodeInt = -1;
            // A successful HTTP response gets netCode 0, the body's code and message, and a
            // duration from the sent and received timestamps: sent at 1000 ms and received at 1250
            // ms gives 250. No connectivity gives -2 and a missing response gives -1. An
            // unsuccessful response gives 0, using the body's code if one was parsed and "body
            // null" otherwise.
            if (callResult != null && callResult.raw() != null && callResult.isSuccessful()) {
                resultMsg = message;
                resCode = String.valueOf(code);
                size = (int) (callResult.raw().receivedResponseAtMillis() - callResult.raw()
                    .sentRequestAtMillis());
                resCodeInt = callResult.code();
                netCode = "0";
            } else if (!NetworkUtils2.isNetworkAvailable(LogTags.getContext())) {
                netCode = "-2";
                msg = "network not available";
                resultMsg = error;
            } else {
                if (callResult == null || callResult.raw() == null) {
                    netCode = "-1";
                    msg = "response null";
                    resultMsg = error;
                } else {
                    resCodeInt = callResult.code();
                    netCode = "0";
                    if (callResult.body() != null) {
                        msg = callResult.body().toString();
                        resCode = String.valueOf(code);
                        resultMsg = message;
                    } else {
                        msg = "body null";
                        resultMsg = error;
                    }
                }
            }

            // header() returns null when the header is absent; the isEmpty check below handles
            // that.
            String halv = (callResult != null && callResult.raw() != null
                && callResult.raw().request() != null)
                ? callResult.raw().request().header("time-type") : "";
            String auth = (callResult != null && callResult.raw() != null
                && callResult.raw().request() != null)
                ? callResult.raw().request().header("X-Livestreaming-Auth") : "";
            String protocol = (callResult != null && callResult.raw() != null
                && callResult.raw().protocol() != null) ? callResult.raw().protocol()
                .toString() : "";
            // Turns a null message into an empty string, so the suffix below cannot produce a
            // "null_" prefix.
            if (TextUtils.isEmpty(resultMsg)) {
                resultMsg = "";
            }

            // A message "ok" with a time-type header of "abc" becomes "ok_abc".
            if (!TextUtils.isEmpty(halv)) {
                resultMsg += "_" + halv;
            }

            // For example "T104,body null" when the response had no body.
            String m = tag + "," + msg;
            NetworkTrackRecord rec = new NetworkTrackRecord();
            // The URL is rebuilt with https, host and path only, so GET parameters appear only in
            // params.
            rec.url = "https://" + request.url().uri().getHost() + request.url().uri().getPath();
            rec.method = request.method();
            rec.params = body;
            rec.duration = size;
            rec.httpCode = resCodeInt;
            rec.resultCode = resCode;
            rec.netCode = netCode;
            rec.resultMessage = resultMsg;
            rec.extraMessage = m;
            rec.auth = auth;
            rec.protocol = protocol;
            pendingRecords.add(rec);
        } catch (Throwable t) {
            t.toString();
            NetLog.reportError(LogTags.getContext());
        }
    }
}
