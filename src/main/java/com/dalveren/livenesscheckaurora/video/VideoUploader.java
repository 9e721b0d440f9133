/*
 * Packs session files from a cache directory into a zip, writes raw bytes to the session zip path,
 * and uploads a file as a multipart request through Retrofit and OkHttp. The request carries a
 * device and session info JSON that is encrypted and Base64-encoded. The server reply is turned
 * into a monitor code, a tracking record and a pass or fail result for the caller's listener.
 * Every instance is bound to one sessionId, cache directory and extraInfo object, from which all
 * file paths and business codes are derived in the constructor. writeVideoFile fills zipPath,
 * buildUploadStats reads it back together with the IMU file, and upload takes the resulting event
 * for its report.
 */
package com.dalveren.livenesscheckaurora.video;

import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.dalveren.iv.utils.DebugUtils;
import com.dalveren.iv.utils.Logger2;
import com.dalveren.iv.utils.Monitor;
import com.dalveren.iv.utils.SdkInfo;
import com.dalveren.iv.utils.encryption.EncryptedPayload;
import com.dalveren.iv.utils.encryption.Encryptor;
import com.dalveren.iv.utils.network.HttpClientProvider;
import com.dalveren.livenesscheckaurora.LivenessCheckListener;
import com.dalveren.livenesscheckaurora.StringDecoder;
import com.dalveren.livenesscheckaurora.biz.BizSession;
import com.dalveren.livenesscheckaurora.biz.LivenessVideoUploader;
import com.dalveren.livenesscheckaurora.imu.ImuRecorder;
import com.dalveren.livenesscheckaurora.tracking.UbtTrackingSession;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class VideoUploader {

    public String baseUrl = StringDecoder.decode("");

    /**
     * Keys every derived file name and every monitor and log record for this instance.
     */
    public final String sessionId;
    public FrameMarkers videoConfig;
    /**
     * Root for all relative file names used here: the zip, the IMU file, the session temp file and
     * the cache constants.
     */
    public final File cacheDir;

    public final String zipName;
    /**
     * Absolute path of sessionId plus a fixed suffix under cacheDir; writeVideoFile writes it and
     * buildUploadStats measures it.
     */
    public final String zipPath;

    // 本 sessionId 的临时文件名与临时目录

    public final String tempFileName;
    /**
     * Resolved against the parent of cacheDir, so it is a sibling of the cache directory rather
     * than inside it.
     */
    public final String tempDirPath;

    public static final String LOG_TAG = StringDecoder.decode("");
    public FrameEncoder uploadCallback;

    public int retryCount = 0;
    public static final String TEMP_SUFFIX = StringDecoder.decode("");
    public static final String TEMP_PREFIX = StringDecoder.decode("");
    public static final String ZIP_SUFFIX = StringDecoder.decode("");
    /**
     * Fixed file names resolved against cacheDir; deleteTempFiles removes several of them along
     * with the session temp file.
     */
    public static final String CACHE_FILE_A = StringDecoder.decode("");
    public static final String CACHE_FILE_B = StringDecoder.decode("");
    public static final String CACHE_FILE_C = StringDecoder.decode("");
    public static final String CACHE_FILE_D = StringDecoder.decode("");
    public static final String CACHE_FILE_E = StringDecoder.decode("");
    public static final String CACHE_FILE_F = StringDecoder.decode("");
    public static final String CACHE_FILE_G = StringDecoder.decode("");
    public static final String CACHE_FILE_H = StringDecoder.decode("");


    /**
     * Gets one letter per appendStep call for steps 0 to 4, repeats included, so it records the
     * full sequence.
     */
    public StringBuilder actionLog = new StringBuilder();
    /**
     * Holds each step's digits at most once, in first-seen order, and never step 4.
     */
    public StringBuilder stepLog = new StringBuilder();

    /**
     * When set, upload builds its client from this one; otherwise it uses the provider's custom
     * client or falls back to its default.
     */
    public OkHttpClient httpClient;
    /**
     * Single worker thread named from sessionId.
     */
    public final ExecutorService executor;
    public FrameEncoder pendingCall;
    public final JSONObject extraInfo;
    /**
     * IMU recording name for this session; buildUploadStats counts it as ready only when it exists
     * and is non-empty.
     */
    public final String imuFileName;
    public final boolean flagEnabled;

    public final String bizCode;
    public final String bizSubCode;
    public long startTime;
    public final List<Long> timestamps = new ArrayList<>();
    // 重试拦截器
    public static class RetryInterceptor implements Interceptor {
        /**
         * Extra attempts after the first, so the total is maxRetries + 1; for example, 2 gives up
         * to 3 calls to proceed.
         */
        public final int maxRetries;

        public RetryInterceptor(int maxRetries) {
            this.maxRetries = maxRetries;
        }

        @Override
        public String getName() {
            return okhttp3.a.a(this);
        }

        /*请求重试机制*/
        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Request request = chain.request();   //请求对象
            Response response = null;
            IOException exception = null;

            int tryCount = 0;
            // If maxRetries is negative, the loop body never runs and null is returned.
            while (tryCount <= maxRetries) {
                try {
                    response = chain.proceed(request);
                    // Clears an earlier IOException, so that a later attempt which returns any
                    // response decides the outcome.
                    exception = null;
                    if (response.isSuccessful()) {
                        return response;
                    }
                    // 还会再次请求时先关闭本次响应体
                    ResponseBody failedBody = response.body();
                    // A failed body is closed only when another attempt follows; the last failed
                    // response is returned with its body still open for the caller.
                    if (tryCount < maxRetries && failedBody != null) {
                        failedBody.close();
                    }
                } catch (IOException e) {
                    exception = e;
                }
                tryCount++;
            }
            // Non-null only when the final attempt threw, so the last IOException is rethrown
            // rather than a stale response returned.
            if (exception != null) {
                throw exception;
            }
            return response;
        }
    }

    /**
     * Derives every per-session name from sessionId and reads the business codes from extraInfo
     * before anything else uses them.
     */
    public VideoUploader(@NonNull File cacheDir,
                         @NonNull String sessionId,
                         @NonNull JSONObject extraInfo) {
        this.sessionId = sessionId;
        this.extraInfo = extraInfo;
        this.cacheDir = cacheDir;
        this.zipName = sessionId + StringDecoder.decode("");
        this.zipPath = new File(cacheDir, zipName).getAbsolutePath();

        // 记录 session 的临时文件名和临时目录

        this.tempFileName = sessionId + StringDecoder.decode("");
        this.tempDirPath = new File(cacheDir.getParentFile(), StringDecoder.decode("")).getAbsolutePath();
        this.executor = Executors.newSingleThreadExecutor(new NamedThreadFactory(sessionId));
        this.imuFileName = ImuRecorder.FILE_PREFIX + sessionId + ImuRecorder.FILE_SUFFIX;

        // 从扩展信息中获取各种参数
        this.flagEnabled = extraInfo.optBoolean(StringDecoder.decode(""), false);
        // optString yields an empty string when the key is absent, so the codes are never null.
        this.bizCode = extraInfo.optString(StringDecoder.decode(""));
        this.bizSubCode = extraInfo.optString(StringDecoder.decode(""));
        // Start-of-flow record with code -1, sent before any upload takes place.
        Monitor.monitorFlow(Monitor.MonitorType.MEMVIDEO, this.bizCode, bizSubCode, StringDecoder.decode(""), this.sessionId, StringDecoder.decode(""), -1, extraInfo);

        Logger2.info(StringDecoder.decode(""), StringDecoder.decode("") + this.sessionId);
    }


    /**
     * Six HTTP statuses map to fixed monitor codes 417 to 422; any other status is offset by 300,
     * so 503 becomes getMonitorCode(803) and 201 becomes getMonitorCode(501).
     */
    public static int getHttpErrorCode(int errorCode) {
        switch (errorCode) {
            case 500:
                return Monitor.getMonitorCode(422, Monitor.MonitorType.MEMVIDEO);
            case 400:
                return Monitor.getMonitorCode(417, Monitor.MonitorType.MEMVIDEO);
            case 401:
                return Monitor.getMonitorCode(418, Monitor.MonitorType.MEMVIDEO);
            case 404:
                return Monitor.getMonitorCode(419, Monitor.MonitorType.MEMVIDEO);
            case 413:
                return Monitor.getMonitorCode(420, Monitor.MonitorType.MEMVIDEO);
            case 429:
                return Monitor.getMonitorCode(421, Monitor.MonitorType.MEMVIDEO);
            default:
                return Monitor.getMonitorCode(errorCode + 300, Monitor.MonitorType.MEMVIDEO);
        }
    }

    /**
     * Checks that the buffer holds at least width*height*3/2 bytes, for example 460800 for
     * 640x480. It also requires non-null data, positive even sides and a right-angle rotation.
     */
    public static boolean isValidFrame(int width, int height, int rotation, byte[] data) {
        if (data == null || width <= 0 || height <= 0) {
            return false;
        }
        if ((width & 1) != 0 || (height & 1) != 0) {
            return false;
        }

        if (rotation != 0 && rotation != 90 && rotation != 180 && rotation != 270) {
            return false;
        }

        // Multiplying as long keeps large sides from overflowing; a size above Integer.MAX_VALUE
        // cannot fit in any byte array, so it is rejected.
        long expected = (long) width * height * 3L / 2L;
        if (expected > Integer.MAX_VALUE) {
            return false;
        }
        return data.length >= expected;
    }

    /**
     * Cuts as many trailing characters as one decoded constant is long, then appends another; a
     * name shorter than that constant throws StringIndexOutOfBoundsException.
     */
    public static String stripSuffix(String fileName) {
        String base = fileName.substring(0, fileName.length() - StringDecoder.decode("").length());
        return base + StringDecoder.decode("");
    }

    /**
     * Three regex passes in fixed order: the first substitutes, the other two delete matches;
     * every zip entry name goes through it.
     */
    public static String sanitizeName(String input) {
        String safe = input.replaceAll(StringDecoder.decode(""), StringDecoder.decode(""));
        safe = safe.replaceAll(StringDecoder.decode(""), "");
        return safe.replaceAll(StringDecoder.decode(""), "");
    }

    // 添加文件到ZIP的辅助方法
    public final void addFileToZip(File file, String entryName, ZipOutputStream zos, byte[] buffer) throws IOException {
        entryName = sanitizeName(entryName);
        try (FileInputStream fis = new FileInputStream(file)) {
            ZipEntry zipEntry = new ZipEntry(entryName);
            zipEntry.setTime(file.lastModified());
            zos.putNextEntry(zipEntry);

            int len;
            while ((len = fis.read(buffer)) != -1) {
                zos.write(buffer, 0, len);
            }
            zos.closeEntry();
        }
    }

    // 添加缓存文件到ZIP的辅助方法
    public final void addFileIfExists(String fileName, String entryName, ZipOutputStream zos, byte[] buffer) {
        try {
            File file = new File(cacheDir, fileName);
            if (file.exists()) {
                addFileToZip(file, entryName, zos, buffer);
            }
        } catch (IOException e) {
            Logger2.info(LOG_TAG, StringDecoder.decode("") + fileName + StringDecoder.decode("") + e.getMessage());
        }
    }

    /**
     * Like addFileToZip, but it retries opening the source and never throws, so a file that is
     * briefly locked or still being written can still be archived.
     */
    public final void addFileSafely(File source,
                                    String entryName,
                                    ZipOutputStream zos,
                                    byte[] buffer) {
        if (!source.exists()) {
            return;
        }
        FileInputStream fis = null;
        IOException lastErr = null;
        // 打开文件失败时重试，最多 5 次，每次间隔 50ms
        final int MAX_RETRIES = 5;
        // Up to 5 open attempts with 50 ms sleeps between them, so at most about 200 ms is spent
        // waiting; an interrupt restores the flag and stops retrying.
        for (int attempt = 1; attempt <= MAX_RETRIES; attempt++) {
            try {
                fis = new FileInputStream(source);
                lastErr = null;
                break;
            } catch (IOException e) {
                lastErr = e;
                if (attempt >= MAX_RETRIES) break;
                try {
                    TimeUnit.MILLISECONDS.sleep(50L);
                } catch (InterruptedException ie) {
                    Thread.currentThread().interrupt();
                    break;
                }
            }
        }
        // Reached only if every attempt failed or an interrupt stopped retrying; lastErr then
        // holds the last open failure, and the entry is skipped.
        if (fis == null) {
            Logger2.error(null, LOG_TAG,
                StringDecoder.decode("") + source.getAbsolutePath()
                + StringDecoder.decode("") + lastErr.getMessage());
            Logger2.error(null, LOG_TAG,
                StringDecoder.decode("") + source.getAbsolutePath());
            return;
        }
        // 只有成功写入条目头后才需要关闭条目
        boolean entryOpened = false;
        // The try-with-resources closes the opened stream whether the copy succeeds or fails.
        try (FileInputStream ignored = fis) {
            ZipEntry ze = new ZipEntry(sanitizeName(entryName));
            ze.setTime(source.lastModified());
            zos.putNextEntry(ze);
            entryOpened = true;
            int len;
            while ((len = fis.read(buffer)) != -1) {
                zos.write(buffer, 0, len);
            }
        } catch (IOException e) {
            Logger2.info(LOG_TAG, StringDecoder.decode("") + source.getName() + StringDecoder.decode("") + e.getMessage());
        } finally {
            if (entryOpened) {
                try {
                    zos.closeEntry();
                } catch (IOException e) {
                    Logger2.info(LOG_TAG, StringDecoder.decode("") + source.getName() + StringDecoder.decode("") + e.getMessage());
                }
            }
        }
    }
    // 添加步骤到日志
    public final void appendStep(int step) {
        // The contains check works on digits, so a multi-digit step is skipped when its digits
        // already occur: after steps 1 and 2, step 12 is not added. For example, steps 0,1,0,4
        // give stepLog "01" and actionLog "rgrw".
        if (step != 4 && !stepLog.toString().contains(String.valueOf(step))) {
            stepLog.append(step);
        }
        switch (step) {
            case 0:
                actionLog.append('r');
                break;
            case 1:

                actionLog.append('g');

                break;
            case 2:
                actionLog.append('b');
                break;
            case 3:
                actionLog.append('y');
                break;
            case 4:
                actionLog.append('w');
                break;
        }

    }

    // 构建信息JSON
    public final JSONObject buildInfoJson(
            String bizCode, String bizSubCode, String deviceId, String appId) {
        JSONObject infoJson = new JSONObject();
        try {
            // 基础设备信息
            infoJson.put(StringDecoder.decode(""), Build.BRAND);
            infoJson.put(StringDecoder.decode(""),
                Build.MANUFACTURER + " " + Build.MODEL);
            infoJson.put(StringDecoder.decode(""), StringDecoder.decode(""));
            infoJson.put(StringDecoder.decode(""),
                String.valueOf(Build.VERSION.SDK_INT));
            infoJson.put(StringDecoder.decode(""), appId);
            infoJson.put(StringDecoder.decode(""), deviceId);
            infoJson.put(StringDecoder.decode(""), bizCode);
            infoJson.put(StringDecoder.decode(""), sessionId);
            infoJson.put(StringDecoder.decode(""),
                StringDecoder.decode(""));
            infoJson.put(StringDecoder.decode(""), bizSubCode);
            infoJson.put(StringDecoder.decode(""), SdkInfo.versionName);
            infoJson.put(StringDecoder.decode(""), SdkInfo.versionCode);
            // putOpt skips a null value, so the key is left out when extraInfo has no such nested
            // object.
            infoJson.putOpt(StringDecoder.decode(""),
                extraInfo.optJSONObject(StringDecoder.decode("")));
        } catch (Exception e) {
            // 忽略JSON异常
        }
        return infoJson;
    }


    // 删除临时文件
    public final void deleteTempFiles() {
        // 删除session的临时文件
        deleteFile(tempFileName);
        // 删除其他缓存文件
        deleteFile(CACHE_FILE_F);
        deleteFile(CACHE_FILE_E);
        deleteFile(ZIP_SUFFIX);
        deleteFile(CACHE_FILE_A);
        deleteFile(CACHE_FILE_B);
        deleteFile(CACHE_FILE_C);
        deleteFile(CACHE_FILE_D);
    }

    public final void deleteFile(String fileName) {
        // An empty name would resolve to cacheDir itself, so it is rejected before any delete.
        if (TextUtils.isEmpty(fileName)) return;
        File file = new File(cacheDir, fileName);
        if (file.exists()) {
            boolean deleted = file.delete();
            if (!deleted) {
                Logger2.info(LOG_TAG, StringDecoder.decode("") + file.getAbsolutePath());
            } else {
                Logger2.info(LOG_TAG, StringDecoder.decode("") + file.getAbsolutePath());
            }
        }
    }

    /**
     * Reports only regular files from the list, with each name and length. A null list gives an
     * empty list, and the first flag is true when at least two such files remain.
     */
    public final UbtTrackingSession.TrackingEvent2 buildUploadStats(List<File> cachedFiles) {
        ArrayList<Map<String, Object>> cachedFileInfos = new ArrayList<>();
        if (cachedFiles != null) {
            for (File file : cachedFiles) {
                if (file == null || !file.isFile()) {
                    continue;
                }
                Map<String, Object> fileInfo = new LinkedHashMap<>();
                fileInfo.put(StringDecoder.decode(""), file.getName());
                fileInfo.put(StringDecoder.decode(""), file.length());
                cachedFileInfos.add(fileInfo);
            }
        }
        File zipFile = new File(zipPath);
        File imuFile = new File(cacheDir, imuFileName);
        // The zip length is clamped before the int cast, so a 3 GiB zip is reported as 2147483647
        // rather than wrapping to a negative value.
        long zipBytes = zipFile.isFile() ? zipFile.length() : 0L;
        if (zipBytes > Integer.MAX_VALUE) {
            zipBytes = Integer.MAX_VALUE;
        }
        boolean zipReady = zipFile.isFile();
        boolean imuReady = imuFile.isFile() && imuFile.length() > 0L;
        // The label is empty when the zip is absent, matching the zipReady flag.
        String zipLabel = zipFile.isFile() ? StringDecoder.decode("") : "";
        return new UbtTrackingSession.TrackingEvent2(
            cachedFileInfos.size() >= 2,
            zipReady,
            imuReady,
            (int) zipBytes,
            zipLabel,
            30,
            cachedFileInfos
        );
    }


    /**
     * Runs the whole upload synchronously on the calling thread, blocking until the response or
     * the final failure. The finally block then reports the monitor code, the tracking call result
     * and the listener result in that order. passed is true only for status 200 whose body carries
     * a zero code.
     */
    public final void upload(String fileName,
                             File file,
                             int maxRetries,
                             int timeoutSeconds,
                             UbtTrackingSession.TrackingEvent2 uploadEvent,
                             LivenessVideoUploader.TrackingSource source) {
        Logger2.info(LOG_TAG, String.format(
            StringDecoder.decode(""),
            fileName,
            maxRetries,
            timeoutSeconds));
        String deviceId = extraInfo.optString(StringDecoder.decode(""));
        String appId = extraInfo.optString(StringDecoder.decode(""));
        final long startUploadTime = System.currentTimeMillis();
        // Starts as the generic failure code, so any path that does not set another code reports
        // failure.
        int innerCode = Monitor.getMonitorCode(423, Monitor.MonitorType.MEMVIDEO);
        String errorMsg = null;
        Integer errorCode = null;
        int httpStatus = 0;
        boolean usedNetwork = false;
        boolean passed = false;
        try {
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            loggingInterceptor.setLevel(
                DebugUtils.isDebug() ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE
            );

            OkHttpClient.Builder clientBuilder;
            if (httpClient == null) {
                OkHttpClient customClient = HttpClientProvider.customClient;
                clientBuilder = (customClient == null
                    ? (OkHttpClient) HttpClientProvider.defaultClient.getValue()
                    : customClient).newBuilder();
            } else {
                clientBuilder = httpClient.newBuilder();
            }

            // The logging interceptor is added before RetryInterceptor, so it sees one request and
            // the final response while the retries happen beneath it. The timeouts apply to each
            // attempt.
            OkHttpClient client = clientBuilder
                .addInterceptor(loggingInterceptor)
                .addInterceptor(new RetryInterceptor(maxRetries))
                .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .writeTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .build();

            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.p = true;
            Retrofit retrofit = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(gsonBuilder.create()))
                .baseUrl(StringDecoder.decode(""))
                .client(client)
                .build();
            VideoUploadService uploadService = retrofit.create(VideoUploadService.class);
            JSONObject infoJson = buildInfoJson(
                bizCode,
                bizSubCode,
                deviceId,
                appId
            );
            if (DebugUtils.isDebug()) {
                Logger2.info(LOG_TAG, StringDecoder.decode("") + infoJson);
            }
            // The UTF-8 info JSON is encrypted; its data goes Base64 with NO_WRAP in the form
            // part, while the encrypted key is passed to uploadVideo as its own argument.
            EncryptedPayload encryptedJson =
                Encryptor.encrypt(
                    infoJson.toString().getBytes(StandardCharsets.UTF_8)
                );
            RequestBody infoBody = RequestBody.create(
                MediaType.parse(StringDecoder.decode("")),
                Base64.encodeToString(encryptedJson.data, Base64.NO_WRAP)
            );
            MultipartBody.Part infoPart = MultipartBody.Part.createFormData(
                StringDecoder.decode(""), null, infoBody);

            // The file is sent as the request body directly, without being loaded into a byte
            // array here.
            RequestBody videoBody = RequestBody.create(
                MediaType.parse(StringDecoder.decode("")),
                file
            );
            MultipartBody.Part videoPart = MultipartBody.Part.createFormData(
                StringDecoder.decode(""),
                file.getName(),
                videoBody
            );
            Call<JsonObject> callResponse = uploadService.uploadVideo(
                fileName,
                encryptedJson.encryptedKey,
                infoPart,
                videoPart
            );
            // Set just before execute, so a failure while building the request leaves callResult
            // null, while a network failure still reports status 0.
            usedNetwork = true;
            retrofit2.Response<JsonObject> v2Response = callResponse.execute();

            // Elapsed time covers all retry attempts, since they happen inside one execute call.
            Monitor.monitorPerformance(
                Monitor.MonitorType.MEMVIDEO,
                bizCode,
                bizSubCode,
                StringDecoder.decode(""),
                sessionId,
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                System.currentTimeMillis() - startUploadTime
            );
            Logger2.info(LOG_TAG, StringDecoder.decode("") + v2Response);
            int statusCode = v2Response.code();
            httpStatus = statusCode;

            if (statusCode == 200 && v2Response.body() != null) {
                // Gson returns null for a missing member here, and a non-object member throws a
                // ClassCastException that the catch below turns into a failure.
                JsonObject root = v2Response.body().getAsJsonObject(StringDecoder.decode(""));
                if (root != null && root.has(StringDecoder.decode(""))) {
                    JsonElement innerValue = root.get(StringDecoder.decode(""));
                    // An explicit JSON null is skipped, because getAsInt or getAsString on
                    // JsonNull would throw.
                    if (!(innerValue instanceof JsonNull)) {
                        errorCode = root.get(StringDecoder.decode("")).getAsInt();
                    }
                }
                if (root != null && root.has(StringDecoder.decode(""))) {
                    JsonElement innerValue = root.get(StringDecoder.decode(""));
                    if (!(innerValue instanceof JsonNull)) {
                        errorMsg = root.get(StringDecoder.decode("")).getAsString();
                    }
                }
                // Comparing from the constant side handles a missing code: a null errorCode counts
                // as not passed.
                if (Integer.valueOf(0).equals(errorCode)) {
                    innerCode = 99999;
                    passed = true;
                } else {
                    if (errorMsg == null) {
                        errorMsg = StringDecoder.decode("");
                    }
                }
            } else {
                // Any status other than 200, including other 2xx codes where Retrofit gives no
                // errorBody, ends up here and is mapped by getHttpErrorCode.
                ResponseBody errorBody = v2Response.errorBody();
                errorMsg = errorBody != null ? errorBody.string() : null;
                innerCode = getHttpErrorCode(statusCode);
            }
        } catch (Exception e) {
            Logger2.info(LOG_TAG, StringDecoder.decode("") + e.getMessage());

            // Walks the cause chain; a socket timeout, or an interrupted IO error with a matching
            // message, marks a timeout with code 625 and leaves cause non-null.
            Throwable cause = e;
            while (cause != null) {
                if (cause instanceof SocketTimeoutException ||
                    (cause instanceof InterruptedIOException && StringDecoder.decode("").equalsIgnoreCase(cause.getMessage()))) {
                    innerCode = Monitor.getMonitorCode(625, Monitor.MonitorType.MEMVIDEO);
                    break;
                }
                cause = cause.getCause();
            }
            // A null cause means the chain ended without a timeout, so the generic failure code
            // applies.
            if (cause == null) {
                innerCode = Monitor.getMonitorCode(423, Monitor.MonitorType.MEMVIDEO);
            }
            errorMsg = e.getMessage();
        } finally {
            // Always runs, reporting 99999 on a pass, the mapped HTTP code, 625 for a timeout, or
            // 423 otherwise.
            Monitor.monitorFlow(
                Monitor.MonitorType.MEMVIDEO,
                bizCode,
                bizSubCode,
                StringDecoder.decode(""),
                sessionId,
                StringDecoder.decode(""),
                innerCode,
                extraInfo
            );
            long elapsedUploadTime = System.currentTimeMillis() - startUploadTime;
            UbtTrackingSession.CallResult callResult = usedNetwork
                ? new UbtTrackingSession.CallResult(
                    httpStatus,
                    errorCode,
                    errorMsg,
                    elapsedUploadTime
                )
                : null;
            // The tracking source must be a BizSession, or this cast throws inside finally after
            // the monitor report has already been sent.
            BizSession session = (BizSession) source;
            String callerSessionId = session.sessionId;
            String callerBizCode = session.bizCode;
            String callerBizSubCode = session.bizSubCode;
            LivenessVideoUploader uploader = session.uploader;
            uploader.reportTracking(session.requestCode, session.stage, uploadEvent, callResult);
            LivenessCheckListener listener = session.listener;
            if (listener != null) {
                // The listener receives 1 for passed and 0 otherwise, with the caller's session id
                // rather than this uploader's.
                listener.onResult(session.requestCode, passed ? 1 : 0, null, callerSessionId);
            }
            if (passed) {
                // A second success record is sent under the caller's codes and config, only when
                // the upload passed.
                Monitor.monitorFlow(
                    Monitor.MonitorType.MEMVIDEO,
                    callerBizCode,
                    callerBizSubCode,
                    StringDecoder.decode(""),
                    callerSessionId,
                    StringDecoder.decode(""),
                    99999,
                    uploader.config
                );
            }
        }
    }


    // 将数据写入 zipPath 指向的文件
    public final boolean writeVideoFile(byte[] data) {
        try (FileOutputStream out = new FileOutputStream(zipPath)) {
            out.write(data);
            out.flush();
            Logger2.info(LOG_TAG, StringDecoder.decode("") + zipPath);
            return true;
        } catch (Exception e) {
            Logger2.info(LOG_TAG, StringDecoder.decode("") + e.getMessage());
            return false;
        }
    }

    public interface UploadMarker {
    }
}
