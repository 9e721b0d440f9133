/*
 * Reports events to a remote endpoint as JSON and reads a file into a byte array.
 * buildCommonPayload creates the shared fields: device model, OS API level, free external-storage
 * bytes and the caller's product, SDK, session, time, user and version strings. Each send method
 * adds its own part (error fields, a flow_start_end object, a performance object or a
 * sub_flow_state object) and passes the result to postEvent. postEvent builds a new Retrofit IvApi
 * service, creates the report call and hands it to executeInBackground, which runs it on a new
 * thread and returns at once. Every method first checks the static perfEntry hook and skips its
 * body when the hook handles the call.
 */
package com.dalveren.iv.utils;

import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import androidx.activity.n;

import com.appsflyer.internal.interfaces.IAFz3z;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.j;
import com.dalveren.app.apm.ApmReporter;
import com.dalveren.app.asm.fix.androidx.ThreadCompatFix;
import com.dalveren.perf.ShPerfA;
import com.dalveren.perf.ShPerfB;
import com.dalveren.perf.ShPerfC;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class IvUtils {
    /**
     * Static hook shared by all methods; as long as it is null, or reports nothing handled, the
     * normal code path runs.
     */
    public static IAFz3z perfEntry;

    /**
     * Starts a new thread for each call, with no pool or queue, so the caller never waits for the
     * response; the result reaches responseCallback on that thread.
     */
    public static <T> void executeInBackground(Call<T> call, ResponseCallback<Response<T>> responseCallback) {
        if (!ShPerfC.checkNotNull(perfEntry) || !ShPerfC.on(new Object[]{call, responseCallback}, null, perfEntry, true, 92069, new Class[]{Call.class, ResponseCallback.class}, Void.TYPE)) {
            // The runnable executes the call and hands the result to the callback
            Thread thread = new Thread(new com.facebook.appevents.iap.b(call, responseCallback, 14));
            // A second hook decides whether this method starts the thread; when it is on, the
            // thread is created but not started here.
            if (!ShPerfA.perf(new Object[]{thread}, null, perfEntry, true, 92070, new Class[]{Thread.class}, Void.TYPE).on) {
                try {
                    // The compatibility step is applied only when enabled, and a failure in it is
                    // reported but does not stop the thread from starting.
                    if (ThreadCompatFix.isEnabled()) {
                        ThreadCompatFix.apply(thread);
                    }
                } catch (Throwable throwable) {
                    ApmReporter.getInstance().reportException(throwable);
                }
                thread.start();
                return;
            }
            return;
        }
        ShPerfC.perf(new Object[]{call, responseCallback}, null, perfEntry, true, 92069, new Class[]{Call.class, ResponseCallback.class}, Void.TYPE);
    }

    /**
     * Reads the whole file into memory in 4096-byte chunks; for example, a 10,000-byte file takes
     * reads of 4096, 4096 and 1808 bytes, then -1 ends the loop.
     */
    public static byte[] readFileBytes(File file) throws FileNotFoundException {
        ByteArrayOutputStream byteArrayOutputStream = null;
        InputStream inputStream = null;
        if (perfEntry != null) {
            Object[] perf = ShPerfB.perf(new Object[]{file}, null, perfEntry, true, 92059, new Class[]{File.class}, byte[].class);
            if ((Boolean) perf[0]) {
                return (byte[]) perf[1];
            }
        }
        try {
            byte[] buffer = new byte[4096];
            byteArrayOutputStream = new ByteArrayOutputStream();
            // A missing file makes this constructor throw FileNotFoundException, an IOException
            // that the catch below takes, so the method returns an empty array instead of
            // throwing.
            inputStream = new FileInputStream(file);
            while (true) {
                int read = inputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                byteArrayOutputStream.write(buffer, 0, read);
            }
        } catch (IOException ignored) {
            // Whatever was read before the failure is returned
        } finally {
            if (byteArrayOutputStream != null) {
                try {
                    // Closing a ByteArrayOutputStream has no effect, so toByteArray below still
                    // returns the collected bytes.
                    byteArrayOutputStream.close();
                } catch (IOException ignored) {
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
        return byteArrayOutputStream.toByteArray();
    }

    /**
     * All six caller strings go into the payload unchanged; a null one is stored as a JSON null by
     * Gson's addProperty rather than causing an error.
     */
    public static JsonObject buildCommonPayload(String productLine, String sdkName, String sessionId, String timestamp, String userId, String version) {
        if (!ShPerfC.checkNotNull(perfEntry) || !ShPerfC.on(new Object[]{productLine, sdkName, sessionId, timestamp, userId, version}, null, perfEntry, true, 92075, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class}, JsonObject.class)) {
            // The OS version is the numeric API level as text; for example, API level 33 becomes
            // "33".
            String osVersion = Integer.toString(Build.VERSION.SDK_INT);
            // The device model value is the manufacturer and the model joined by one space.
            JsonObject payload = androidx.appcompat.d.g("device_model", Build.MANUFACTURER + " " + Build.MODEL);
            if (perfEntry != null) {
                // This inner hook only supplies the disk-space number; when it is on, that long
                // replaces the StatFs query and the remaining fields are added exactly as in the
                // normal path.
                Object[] perf = ShPerfB.perf(new Object[0], null, perfEntry, true, 92080, new Class[0], Long.TYPE);
                if ((Boolean) perf[0]) {
                    payload.addProperty("disk_space", ((Long) perf[1]).longValue());
                    payload.addProperty("os_version", osVersion);
                    payload.addProperty("platform", "android");
                    payload.addProperty("product_line", productLine);
                    payload.addProperty("sdk_name", sdkName);
                    payload.addProperty("session_id", sessionId);
                    payload.addProperty("timestamp", timestamp);
                    payload.addProperty("user_id", userId);
                    payload.addProperty("version", version);
                    return payload;
                }
            }
            // Free space on external storage, in bytes
            File externalStorageDirectory = Environment.getExternalStorageDirectory();
            StatFs statFs = new StatFs(externalStorageDirectory.getAbsolutePath());
            // Block size times available blocks gives bytes; for example, 4096-byte blocks with
            // 1,000,000 available give 4,096,000,000.
            payload.addProperty("disk_space", statFs.getBlockSizeLong() * statFs.getAvailableBlocksLong());
            payload.addProperty("os_version", osVersion);
            payload.addProperty("platform", "android");
            payload.addProperty("product_line", productLine);
            payload.addProperty("sdk_name", sdkName);
            payload.addProperty("session_id", sessionId);
            payload.addProperty("timestamp", timestamp);
            payload.addProperty("user_id", userId);
            payload.addProperty("version", version);
            return payload;
        }
        return (JsonObject) ShPerfC.perf(new Object[]{productLine, sdkName, sessionId, timestamp, userId, version}, null, perfEntry, true, 92075, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class}, JsonObject.class);
    }

    /**
     * Builds a fresh OkHttp client and Retrofit instance on every call with no caching, so each
     * reported event pays the setup cost once.
     */
    public static <T> T createRetrofitService(Class<T> serviceClass) {
        if (perfEntry != null) {
            Object[] perf = ShPerfB.perf(new Object[]{serviceClass}, null, perfEntry, true, 92068, new Class[]{Class.class}, Object.class);
            if ((Boolean) perf[0]) {
                return (T) perf[1];
            }
        }
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        // At level NONE the logging interceptor passes requests through without logging anything.
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(httpLoggingInterceptor);
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        j gsonBuilder = new j();
        gsonBuilder.n = true;
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create(gsonBuilder.a()));
        // Retrofit's builder fails without a base URL, which must end in a slash, so a fixed one
        // is always set here.
        retrofitBuilder.baseUrl("http://localhost/");
        retrofitBuilder.client(builder.build());
        return retrofitBuilder.build().create(serviceClass);
    }

    /**
     * Fire-and-forget: this returns before the request is sent, and the callbacks below do not
     * pass the outcome back to the caller.
     */
    public static void postEvent(String endpoint, String appKey, String signature, JsonObject payload) {
        if (!ShPerfA.perf(new Object[]{endpoint, appKey, signature, payload}, null, perfEntry, true, 92076, new Class[]{String.class, String.class, String.class, JsonObject.class}, Void.TYPE).on) {
            executeInBackground(createRetrofitService(IvApi.class).report(endpoint, appKey, signature, payload), new ResponseCallback() {
                public static IAFz3z perfEntry;

                @Override
                public final void onComplete(Object result) {
                    // Without an active hook the response is cast and not otherwise used, so
                    // success and HTTP error status lead to the same result.
                    if (!ShPerfA.perf(new Object[]{result}, this, perfEntry, false, 92046, new Class[]{Object.class}, Void.TYPE).on) {
                        Response response = (Response) result;
                        IAFz3z localEntry = perfEntry;
                        if (localEntry != null) {
                            // Only the hook runs; the response itself is not used
                            ((Boolean) ShPerfB.perf(new Object[]{response}, this, localEntry, false, 92044, new Class[]{Response.class}, Void.TYPE)[0]).booleanValue();
                        }
                    }
                }

                @Override
                public final void onException(Exception exception) {
                    // Without the hook the exception is neither rethrown nor reported, so a failed
                    // send is silent to whoever called postEvent.
                    if (!ShPerfC.checkNotNull(perfEntry) || !ShPerfC.on(new Object[]{exception}, this, perfEntry, false, 92045, new Class[]{Exception.class}, Void.TYPE)) {
                        Objects.toString(exception);
                        return;
                    }
                    ShPerfC.perf(new Object[]{exception}, this, perfEntry, false, 92045, new Class[]{Exception.class}, Void.TYPE);
                }
            });
        }
    }

    /**
     * Error fields sit at the top level of the common payload, next to the device and session
     * fields, not in a nested object.
     */
    public static void sendError(String endpoint, String appKey, String signature, int errorCode, String errorMessage, String productLine, String sdkName, String sessionId, String timestamp, String userId, String version) {
        if (perfEntry == null || !((Boolean) ShPerfB.perf(new Object[]{endpoint, appKey, signature, new Integer(errorCode), errorMessage, productLine, sdkName, sessionId, timestamp, userId, version}, null, perfEntry, true, 92074, new Class[]{String.class, String.class, String.class, Integer.TYPE, String.class, String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE)[0])) {
            JsonObject payload = buildCommonPayload(productLine, sdkName, sessionId, timestamp, userId, version);
            // The error code, the payload, the keys error_code and error_msg and the message are
            // passed to n.i together.
            n.i(errorCode, payload, "error_code", "error_msg", errorMessage);
            postEvent(endpoint, appKey, signature, payload);
        }
    }

    /**
     * The payload gains a nested flow_start_end object that holds flow_id and the numeric
     * event_code.
     */
    public static void sendFlowStartEnd(String endpoint, String appKey, String signature, String productLine, String sdkName, String sessionId, String timestamp, String userId, String version, String flowId, int eventCode) {
        if (!ShPerfA.perf(new Object[]{endpoint, appKey, signature, productLine, sdkName, sessionId, timestamp, userId, version, flowId, new Integer(eventCode)}, null, perfEntry, true, 92079, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, Integer.TYPE}, Void.TYPE).on) {
            JsonObject payload = buildCommonPayload(productLine, sdkName, sessionId, timestamp, userId, version);
            JsonObject flowStartEnd = androidx.appcompat.d.g("flow_id", flowId);
            flowStartEnd.addProperty("event_code", eventCode);
            payload.add("flow_start_end", flowStartEnd);
            postEvent(endpoint, appKey, signature, payload);
        }
    }

    /**
     * The payload gains a nested performance object; duration is added to it as a JSON number
     * after the object is built from type and subType.
     */
    public static void sendPerformance(String endpoint, String appKey, String signature, String productLine, String sdkName, String sessionId, String timestamp, String userId, String version, String type, String subType, long duration) {
        if (perfEntry == null || !((Boolean) ShPerfB.perf(new Object[]{endpoint, appKey, signature, productLine, sdkName, sessionId, timestamp, userId, version, type, subType, new Long(duration)}, null, perfEntry, true, 92077, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, Long.TYPE}, Void.TYPE)[0])) {
            JsonObject payload = buildCommonPayload(productLine, sdkName, sessionId, timestamp, userId, version);
            JsonObject performance = androidx.appcompat.b.c("type", type, "sub_type", subType);
            performance.addProperty("duration", duration);
            payload.add("performance", performance);
            postEvent(endpoint, appKey, signature, payload);
        }
    }

    /**
     * The payload gains a sub_flow_state object with id, description and an event array; the array
     * always holds exactly one object with the error fields.
     */
    public static void sendSubFlowState(String endpoint, String appKey, String signature, String productLine, String sdkName, String sessionId, String timestamp, String userId, String version, String id, String description, int errorCode, String errorMessage) {
        if (!ShPerfC.checkNotNull(perfEntry) || !ShPerfC.on(new Object[]{endpoint, appKey, signature, productLine, sdkName, sessionId, timestamp, userId, version, id, description, new Integer(errorCode), errorMessage}, null, perfEntry, true, 92078, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, Integer.TYPE, String.class}, Void.TYPE)) {
            JsonObject payload = buildCommonPayload(productLine, sdkName, sessionId, timestamp, userId, version);
            JsonObject subFlowState = androidx.appcompat.b.c("id", id, "description", description);
            JsonArray events = new JsonArray();
            JsonObject event = new JsonObject();
            // The error fields go into the array element, not into sub_flow_state itself, so
            // readers look under event[0] for error_code and error_msg.
            n.i(errorCode, event, "error_code", "error_msg", errorMessage);
            events.add(event);
            subFlowState.add("event", events);
            payload.add("sub_flow_state", subFlowState);
            postEvent(endpoint, appKey, signature, payload);
            return;
        }
        ShPerfC.perf(new Object[]{endpoint, appKey, signature, productLine, sdkName, sessionId, timestamp, userId, version, id, description, new Integer(errorCode), errorMessage}, null, perfEntry, true, 92078, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, Integer.TYPE, String.class}, Void.TYPE);
    }
}
