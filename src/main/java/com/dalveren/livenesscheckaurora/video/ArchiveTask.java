/*
 * Packs a recording session's frame files into one zip in the recorder's cache directory and hands
 * that zip to the recorder for upload. The task copies its fields into locals, prepares the
 * directory and output file, and writes the archive. Its finally block then builds upload stats
 * and deletes the file named zipName. If the zip still exists, upload receives it; otherwise the
 * request is treated as a BizSession, and its tracking report and listener get the outcome with no
 * data.
 */
package com.dalveren.livenesscheckaurora.video;

import com.dalveren.iv.utils.Logger2;
import com.dalveren.iv.utils.Monitor;
import com.dalveren.livenesscheckaurora.LivenessCheckListener;
import com.dalveren.livenesscheckaurora.StringDecoder;
import com.dalveren.livenesscheckaurora.biz.BizSession;
import com.dalveren.livenesscheckaurora.biz.LivenessVideoUploader;
import com.dalveren.livenesscheckaurora.tracking.UbtTrackingSession;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.zip.Deflater;
import java.util.zip.ZipOutputStream;

public final class ArchiveTask implements Runnable {

    public final VideoUploader recorder;
    public final String sessionId;
    /**
     * Raw list whose elements are cast to File while archiving, so any other element type makes
     * the zip step fail and the archive is deleted.
     */
    public final List frames;
    public final int width, height;
    public final LivenessVideoUploader.TrackingSource request;

    public ArchiveTask(VideoUploader recorder, String sessionId, List stepFiles, int imgW, int imgH, LivenessVideoUploader.TrackingSource req) {
        this.recorder = recorder;
        this.sessionId = sessionId;
        this.frames = stepFiles;
        this.width = imgW;
        this.height = imgH;
        this.request = req;
    }

    @Override
    public void run() {

        String sid = sessionId;
        List stepFiles = frames;
        int imgW = width, imgH = height;
        LivenessVideoUploader.TrackingSource req = request;
        VideoUploader self = recorder;
        final String zipName = self.zipName;

        Logger2.log(VideoUploader.LOG_TAG, StringDecoder.decode(""));

        File dir = self.cacheDir;
        // The directory is created when it is absent or the path is not a directory; a failure is
        // only logged, and FileOutputStream then throws into the catch below.
        if (!dir.exists() || !dir.isDirectory()) {
            boolean okDirs = dir.mkdirs();
            if (!okDirs) {
                Logger2.log(VideoUploader.LOG_TAG, StringDecoder.decode("") + dir.getAbsolutePath());
            }
        }

        final File out = new File(dir, VideoUploader.CACHE_FILE_NAME);
        // A zip left by an earlier run is removed so the new archive starts empty; if delete
        // fails, FileOutputStream still truncates the file.
        if (out.exists()) {
            boolean del = out.delete();
            if (!del) {
                Logger2.log(VideoUploader.LOG_TAG, StringDecoder.decode(""));
            }
        }

        try {
            try (FileOutputStream fos = new FileOutputStream(out);
                 ZipOutputStream zos = new ZipOutputStream(fos)) {

                zos.setLevel(Deflater.DEFAULT_COMPRESSION);
                byte[] buffer = new byte[1024 * 4];

                // A null list and null or missing entries are skipped, so an empty list still
                // yields a valid zip holding only the final file and the optional extra.
                if (stepFiles != null) {
                    for (Object o : stepFiles) {
                        File f2 = (File) o;
                        if (f2 != null && f2.exists()) {
                            self.addFileToZip(f2, f2.getName(), zos, buffer);
                        }
                    }
                }

                File finalFile = new File(dir, zipName);
                if (finalFile.exists()) {
                    self.addFileToZip(finalFile, zipName, zos, buffer);
                }

                // optBoolean gives false when the key is absent, so the extra file is added only
                // when extraInfo holds true for it.
                if (self.extraInfo.optBoolean(StringDecoder.decode(""))) {
                    self.addFileSafely(new File(dir, self.imuFileName),
                            StringDecoder.decode(""), zos, buffer);
                }

                Logger2.log(VideoUploader.LOG_TAG, StringDecoder.decode("") + out.getAbsolutePath());

            } catch (Exception e) {
                // The resources are already closed when this catch runs; deleting the partial
                // archive sends the finally block down the no-upload path instead of uploading a
                // truncated zip.
                if (out.exists()) out.delete();
                Monitor.sendError(
                        Monitor.getMonitorCode(301,
                                Monitor.MonitorType.ALC),
                        StringDecoder.decode("") + e.getMessage(),
                        self.bizCode,
                        StringDecoder.decode(""),
                        self.sessionId,
                        self.bizSubCode,
                        StringDecoder.decode(""));
                Logger2.log(VideoUploader.LOG_TAG, StringDecoder.decode("") + e.getMessage());
            }
        } finally {
            // The result is reported whether or not the archive could be written.
            UbtTrackingSession.TrackingEvent2 ext = self.buildUploadStats(stepFiles);
            // Runs after the zip is closed, so the file named zipName has already been copied into
            // the archive.
            self.deleteFile(zipName);

            if (out.exists()) {
                self.upload(sid, out, imgW, imgH, ext, req);
            } else {
                // On this path req must be a BizSession, or the cast throws.
                LivenessVideoUploader.TrackingSource s = req;
                String vSid = ((BizSession) s).sessionId;
                LivenessVideoUploader v = ((BizSession) s).uploader;
                LivenessVideoUploader.ProcessorHolder holder = ((BizSession) s).processorHolder;
                int op = ((BizSession) s).requestCode;
                v.reportTracking(op, holder, ext, null);
                LivenessCheckListener cl = ((BizSession) s).listener;
                if (cl != null) {
                    // The listener gets result code 0, null data and the BizSession's session id;
                    // a null listener is skipped.
                    cl.onResult(op, 0, null, vSid);
                }
            }
        }
    }
}
