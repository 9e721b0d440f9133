/*
 * Bundles capture files from the recorder's cache directory into one zip and hands it to a
 * listener. The cache directory is created if missing, and the task stops if that fails. With
 * includeExtras, the set of cache files, the zip name and the temp file are added; otherwise the
 * main temp file is added unless skipMain is set. Fixed entries follow, plus the IMU file when an
 * extra-info flag is true. deleteTempFiles runs in finally once zipping has started.
 */
package com.dalveren.livenesscheckaurora.video;

import com.dalveren.iv.utils.Logger2;
import com.dalveren.iv.utils.Monitor;
import com.dalveren.livenesscheckaurora.LivenessCheckListener;
import com.dalveren.livenesscheckaurora.StringDecoder;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipOutputStream;

public final class SaveDebugFileTask implements Runnable {
    public final VideoUploader recorder;

    public final boolean includeExtras;

    public final boolean skipMain;

    public final LivenessCheckListener listener;

    public final String label;

    public SaveDebugFileTask(VideoUploader recorder, boolean includeExtras, boolean skipMain, LivenessCheckListener listener, String label) {
        this.recorder = recorder;
        this.includeExtras = includeExtras;
        this.skipMain = skipMain;
        this.listener = listener;
        this.label = label;
    }

    @Override
    public final void run() {
        LivenessCheckListener cb = this.listener;
        String lb = this.label;
        VideoUploader r = this.recorder;

        Logger2.log(VideoUploader.LOG_TAG, StringDecoder.decode(""));
        File dir = r.cacheDir;
        if (!dir.exists() || !dir.isDirectory()) {
            if (!dir.mkdirs()) {
                Logger2.log(VideoUploader.LOG_TAG, StringDecoder.decode("") + dir.getAbsolutePath());
                Monitor.sendError(
                        Monitor.getMonitorCode(301, Monitor.MonitorType.ALC), StringDecoder.decode(""), r.bizCode, StringDecoder.decode(""), r.sessionId, r.bizSubCode, StringDecoder.decode(""));
                // This return comes before the try, so neither deleteTempFiles nor the listener
                // runs.
                return;
            }
        }

        File outFile = new File(dir, VideoUploader.CACHE_FILE_G);
        // A stale zip that cannot be deleted is only logged, since FileOutputStream truncates it
        // when it is opened below.
        if (outFile.exists() && !outFile.delete()) {
            Logger2.log(VideoUploader.LOG_TAG, StringDecoder.decode(""));
        }

        // Decided before zipping and read in finally after deleteTempFiles has run; true only with
        // includeExtras and an existing temp file.
        boolean hasVideo = this.includeExtras && new File(dir, r.tempFileName).exists();

        // Bundle the capture files into a single debug zip
        try (FileOutputStream fos = new FileOutputStream(outFile);
             ZipOutputStream zos = new ZipOutputStream(fos)) {
            // -1 is Deflater's default compression level, and the 4 KB buffer is shared by every
            // add call.
            zos.setLevel(-1);
            byte[] buf = new byte[4096];

            if (this.includeExtras) {
                r.addFileIfExists(VideoUploader.ZIP_SUFFIX, VideoUploader.ZIP_SUFFIX, zos, buf);
                r.addFileIfExists(VideoUploader.CACHE_FILE_A, VideoUploader.CACHE_FILE_A, zos, buf);
                r.addFileIfExists(VideoUploader.CACHE_FILE_B, VideoUploader.CACHE_FILE_B, zos, buf);
                r.addFileIfExists(VideoUploader.CACHE_FILE_C, VideoUploader.CACHE_FILE_C, zos, buf);
                r.addFileIfExists(VideoUploader.CACHE_FILE_D, VideoUploader.CACHE_FILE_D, zos, buf);
                r.addFileIfExists(VideoUploader.CACHE_FILE_F, VideoUploader.CACHE_FILE_F, zos, buf);
                r.addFileIfExists(r.zipName, r.zipName, zos, buf);
                r.addFileIfExists(r.tempFileName, r.tempFileName, zos, buf);
            } else if (!this.skipMain) {
                r.addFileIfExists(VideoUploader.TEMP_PREFIX, VideoUploader.TEMP_SUFFIX, zos, buf);
            }

            r.addFileSafely(new File(dir, VideoUploader.CACHE_FILE_E), VideoUploader.CACHE_FILE_E, zos, buf);
            File sessionDir = dir.getParentFile();
            // This entry is read from the cache directory's parent, not from the cache directory
            // itself.
            r.addFileSafely(new File(sessionDir, StringDecoder.decode("")), StringDecoder.decode(""), zos, buf);

            if (r.extraInfo.optBoolean(StringDecoder.decode(""))) {
                String imuEntryName = StringDecoder.decode("");
                r.addFileSafely(new File(dir, r.imuFileName), imuEntryName, zos, buf);
            }

            Logger2.logEvent(null, VideoUploader.LOG_TAG, StringDecoder.decode("") + outFile.getAbsolutePath());
        } catch (Exception e) {
            Logger2.logEvent(null, VideoUploader.LOG_TAG, StringDecoder.decode("") + e.getMessage());
            // A partial zip is deleted on failure, so the listener in finally is normally not
            // called.
            if (outFile.exists()) {
                outFile.delete();
            }

            Monitor.sendError(
                    Monitor.getMonitorCode(301, Monitor.MonitorType.ALC), StringDecoder.decode("") + e.getMessage(), r.bizCode, StringDecoder.decode(""), r.sessionId, r.bizSubCode, StringDecoder.decode(""));
        } finally {
            r.deleteTempFiles();
            if (cb != null && outFile.exists()) {
                if (hasVideo) {
                    // When the temp file was bundled, the label goes through stripSuffix before
                    // the listener receives it.
                    lb = VideoUploader.stripSuffix(lb);
                }

                cb.onSaveDebugFile(outFile, lb);
            }
        }
    }
}
