/*
 * Builds a debug archive, AuroraZip.zip, in the manager's kycDir and hands it to the listener. The
 * archive holds two log files and, depending on the flags, either face crops, landmarks and the
 * video, or a single failure snapshot. The steps run in order: make sure the directory exists,
 * remove any old zip, write the entries, and on failure delete the partial zip and report it
 * through Monitor. The finally block then clears the manager's temp files and notifies the
 * listener only if a zip is left. If the directory cannot be created, the task only logs and
 * reports: no temp cleanup and no callback.
 */
package com.dalveren.livenesscheckaurora.video;

import com.dalveren.iv.utils.Logger2;
import com.dalveren.iv.utils.Monitor;
import com.dalveren.livenesscheckaurora.LivenessCheckListener;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipOutputStream;

public final class AuroraZipTask implements Runnable {
    public final VideoFileManager manager;
    public final boolean faceDetected;
    /**
     * Read only when faceDetected is false; with a detected face, the snapshot branch is never
     * reached.
     */
    public final boolean skipSnapshot;
    public final LivenessCheckListener listener;
    public final String sessionTag;

    public AuroraZipTask(VideoFileManager manager, boolean faceDetected,
                  boolean skipSnapshot, LivenessCheckListener listener, String sessionTag) {
        this.manager = manager;
        this.faceDetected = faceDetected;
        this.skipSnapshot = skipSnapshot;
        this.listener = listener;
        this.sessionTag = sessionTag;
    }

    @Override
    public final void run() {
        Logger2.debug("EncoderFileManage", "Starting zipAuroraDataToFile");
        File kycDir = manager.kycDir;
        // mkdirs is tried only when the path is missing or is not a directory; a plain file at
        // that path makes mkdirs fail and leads to the else branch.
        if ((kycDir.exists() && kycDir.isDirectory()) || kycDir.mkdirs()) {
            File zipFile = new File(kycDir, "AuroraZip.zip");
            // A failed delete is only logged, because opening FileOutputStream without append
            // truncates the old file anyway.
            if (zipFile.exists() && !zipFile.delete()) {
                Logger2.debug("EncoderFileManage", "Failed to delete existing zip file");
            }

            // Try-with-resources closes zos, writing the zip's central directory, before catch or
            // finally runs, so the finally block sees a complete file.
            try (FileOutputStream fos = new FileOutputStream(zipFile);
                 ZipOutputStream zos = new ZipOutputStream(fos)) {

                // -1 is Deflater.DEFAULT_COMPRESSION.
                zos.setLevel(-1);
                byte[] buffer = new byte[4096];

                // Face crops, landmarks and the video only when a face was detected
                if (faceDetected) {
                    manager.addKycFileToZip("faceResized1.png", "faceResized1.png", zos, buffer);
                    manager.addKycFileToZip("faceResized2.png", "faceResized2.png", zos, buffer);
                    manager.addKycFileToZip("faceResized3.png", "faceResized3.png", zos, buffer);
                    manager.addKycFileToZip("faceResized4.png", "faceResized4.png", zos, buffer);
                    manager.addKycFileToZip("faceResized5.png", "faceResized5.png", zos, buffer);
                    manager.addKycFileToZip("facialLandmarks.txt", "facialLandmarks.txt", zos, buffer);
                    String videoName = manager.videoFileName;
                    manager.addKycFileToZip(videoName, videoName, zos, buffer);
                } else if (!skipSnapshot) {
                    // The snapshot is stored under a different entry name, failedImage.jpg.
                    manager.addKycFileToZip("faceSnapshot1.jpg", "failedImage.jpg", zos, buffer);
                }

                // Both log files are added whatever the branch above chose.
                manager.addLogFileToZip("logfile.txt", "logfile.txt", zos, buffer);
                manager.addLogFileToZip("ivUtilsLog.txt", "ivUtilsLog.txt", zos, buffer);
                Logger2.log(null, "EncoderFileManage", "Zip file created successfully: " + zipFile.getAbsolutePath());

            } catch (Exception e) {
                Logger2.log(null, "EncoderFileManage", "zipAuroraDataToFile error:" + e.getMessage());
                // Removing the partial zip also makes the finally check skip the listener, so a
                // broken archive is never delivered.
                if (zipFile.exists()) {
                    zipFile.delete();
                }
                Monitor.sendError(Monitor.getMonitorCode(301, Monitor.MonitorType.ALC),
                        "zipAuroraDataToFile error:" + e.getMessage(), manager.productLine, "alc",
                        manager.transactionId, manager.userId, "12.5.0.1");
            } finally {
                // Runs on both success and failure, and before the listener, so the KYC source
                // files are gone by the time onSaveDebugFile is called.
                manager.clearTempFiles();
                if (listener != null && zipFile.exists()) {
                    listener.onSaveDebugFile(zipFile, sessionTag);
                }
            }
        } else {
            // Nothing was written and temp files are kept; the listener is not called on this
            // path.
            Logger2.debug("EncoderFileManage",
                    "zipAuroraDataToFile: kycDir missing, mkdirs failed: " + kycDir.getAbsolutePath());
            Monitor.sendError(Monitor.getMonitorCode(301, Monitor.MonitorType.ALC),
                    "zipAuroraDataToFile: kycDir ENOENT, mkdirs failed", manager.productLine, "alc",
                    manager.transactionId, manager.userId, "12.5.0.1");
        }
    }
}
