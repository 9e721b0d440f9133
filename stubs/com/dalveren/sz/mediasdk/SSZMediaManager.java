/*
 * Stand-in for the maker's media SDK, which no registry serves (README.md, "Stand-ins"): it tells
 * the device's info, opens the live cover page and downloads effects ("magics") and music into the app's cache, a magic's
 * zip checked against its MD5.
 */
package com.dalveren.sz.mediasdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Build;

import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.config.SSZMediaMagicModel;
import com.dalveren.sz.mediasdk.config.SSZSameMusicConfig;
import com.dalveren.sz.mediasdk.data.SSZMediaSDKDeviceInfo;
import com.dalveren.sz.mediasdk.function.base.PrepareCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;

public final class SSZMediaManager {
    public static final String SDK_VERSION = "1.0.0";
    /** onComplete's codes: ready, download failed, MD5 differs. */
    public static final int OK = 0;
    public static final int ERROR_DOWNLOAD = -1;
    public static final int ERROR_MD5 = -2;

    private static final SSZMediaManager INSTANCE = new SSZMediaManager();

    public static SSZMediaManager getInstance() {
        return INSTANCE;
    }

    public SSZMediaSDKDeviceInfo getAndroidDeviceInfo() {
        int cores = Runtime.getRuntime().availableProcessors();
        return new SSZMediaSDKDeviceInfo(Build.VERSION.SDK_INT, SDK_VERSION, Build.MODEL,
                cores < 4 ? 0 : cores < 8 ? 1 : 2);
    }

    /** Opens the SDK's live cover page (the app's SSZMediaLiveCoverChoiceActivity) for the job. */
    public void openMediaLiveCoverWithJobId(Activity activity, String jobId, String previewAppRlCode) {
        SSZMediaGlobalConfig config = new SSZMediaGlobalConfig();
        config.setJobId(jobId);
        activity.startActivity(new Intent().setClassName(activity,
                        "com.dalveren.sz.mediasdk.ui.activity.livecover.SSZMediaLiveCoverChoiceActivity")
                .putExtra("config", config)
                .putExtra("pre_view_app_rl_code", previewAppRlCode));
    }

    /** The job of that id: none, as this stand-in keeps no jobs. */
    public SSZMediaJob getJob(String jobId) {
        return null;
    }

    /** Ends a job; this stand-in keeps no jobs (the SDK's job creation is no part of the build). */
    public void removeJob(String jobId) {
    }

    public void prepareMagic(String businessId, SSZMediaMagicModel model, PrepareCallback callback) {
        download(businessId, "magic", model.magicId + ".zip", model.magicZipUrl, model.magicZipMD5, callback);
    }

    public void prepareMusic(String businessId, SSZSameMusicConfig config, PrepareCallback callback) {
        download(businessId, "music", config.musicId, config.musicUrl, null, callback);
    }

    private static void download(String businessId, String kind, String name, String url, String md5,
            PrepareCallback callback) {
        new Thread(() -> {
            try {
                Application app = (Application) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
                File dir = new File(app.getCacheDir(), "mediasdk/" + businessId + "/" + kind);
                dir.mkdirs();
                File file = new File(dir, name);
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                if (connection.getResponseCode() != 200) {
                    callback.onComplete(ERROR_DOWNLOAD);
                    return;
                }
                long length = connection.getContentLengthLong();
                MessageDigest digest = MessageDigest.getInstance("MD5");
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                        digest.update(buffer, 0, n);
                        done += n;
                        if (length > 0) {
                            callback.onProgressUpdate((float) done / length);
                        }
                    }
                }
                StringBuilder hex = new StringBuilder();
                for (byte b : digest.digest()) {
                    hex.append(String.format("%02x", b));
                }
                if (md5 != null && !md5.equalsIgnoreCase(hex.toString())) {
                    file.delete();
                    callback.onComplete(ERROR_MD5);
                    return;
                }
                callback.onComplete(OK);
            } catch (Exception e) {
                callback.onComplete(ERROR_DOWNLOAD);
            }
        }, "SSZMediaManager").start();
    }

    /** The result of a job's multi-photo post: none, as this stand-in keeps no jobs. */
    public MultiImagePostResult getMultiImagePostResult(String jobId) {
        return new MultiImagePostResult();
    }

    /** The photos of a multi-photo post, each with its index, and whether it is hidden or of another type (1). */
    public static class MultiImagePostResult {
        public final java.util.List<Item> items = new java.util.ArrayList<>();

        public static class Item {
            public String path;
            public int index;
            public int type;
            public boolean isHidden;

            public String getPath() {
                return path;
            }

            public int getIndex() {
                return index;
            }

            public int getType() {
                return type;
            }
        }
    }

    /**
     * The SDK's draft box: it keeps no drafts here (the draft box's database is no part of the
     * build), so a valid query counts none and a query without a user or business fails (105).
     */
    public com.dalveren.sz.mediasdk.draftbox.ISSZMediaDraftBoxFunction getMediaDraftBoxFunction() {
        return (userId, businessId, shopId, callback) -> {
            if (callback == null) {
                return;
            }
            boolean valid = userId != null && !userId.isEmpty() && businessId != null && !businessId.isEmpty();
            com.dalveren.sz.mediasdk.draftbox.data.SSZMediaDraftBoxFunResult result =
                    new com.dalveren.sz.mediasdk.draftbox.data.SSZMediaDraftBoxFunResult(valid ? 0 : 105,
                            valid ? "" : "invalid parameters", "");
            if (valid) {
                result.addResultMap("draft_box_count", 0);
            }
            callback.onResult(result);
        };
    }
}
