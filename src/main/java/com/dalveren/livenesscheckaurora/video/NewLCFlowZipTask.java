/*
 * Packs the given files and the recorded video into NewLCFlow.zip inside kycDir. The finally block
 * then always builds the upload info and deletes the video file. If the zip exists, it uploads the
 * zip through manager.uploadVideoAndImages with the upload index and total. Otherwise it sends an
 * empty SessionResult straight to the callback. Unlike the Aurora archive, a failed mkdirs does
 * not stop the task: opening the stream then throws, the error is reported, and the empty-result
 * path runs.
 */
package com.dalveren.livenesscheckaurora.video;

import com.dalveren.iv.utils.Logger2;
import com.dalveren.iv.utils.Monitor;
import com.dalveren.livenesscheckaurora.biz.NewLcFlowHandler;
import com.dalveren.livenesscheckaurora.biz.UploadResultHandler;
import com.dalveren.livenesscheckaurora.tracking.UbtTrackingSession;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.zip.ZipOutputStream;

public final class NewLCFlowZipTask implements Runnable {
    public final VideoFileManager manager;
    public final String bizId;
    /**
     * A raw List; each element is cast to File, so any other element type throws inside the try
     * block and discards the zip.
     */
    public final List files;
    public final int uploadIndex;
    public final int uploadTotal;
    public final NewLcFlowHandler.UploadCallback callback;

    public NewLCFlowZipTask(VideoFileManager manager, String bizId, List files, int uploadIndex, int uploadTotal, NewLcFlowHandler.UploadCallback callback) {
        this.manager = manager;
        this.bizId = bizId;
        this.files = files;
        this.uploadIndex = uploadIndex;
        this.uploadTotal = uploadTotal;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // The video name is read once up front so that the same name is zipped and then deleted.
        String videoName = manager.videoFileName;

        Logger2.debug("EncoderFileManage", "Starting zipNewLCFlowFile");
        UbtTrackingSession.SubmissionInfo uploadInfo;
        if (!manager.kycDir.exists() || !manager.kycDir.isDirectory()) {
            // A mkdirs failure is only logged here.
            if (!manager.kycDir.mkdirs()) {
                Logger2.debug("EncoderFileManage", "zipAuroraDataToFile: kycDir missing, mkdirs failed: " + manager.kycDir.getAbsolutePath());
            }
        }

        File zipFile = new File(manager.kycDir, "NewLCFlow.zip");
        if (zipFile.exists() && !zipFile.delete()) {
            Logger2.debug("EncoderFileManage", "Failed to delete existing zip file");
        }

        try (FileOutputStream fos = new FileOutputStream(zipFile);
             ZipOutputStream zos = new ZipOutputStream(fos)) {

            zos.setLevel(-1);
            byte[] buffer = new byte[4096];

            if (files != null) {
                // Null and non-existent entries are skipped. Each entry is named by its bare file
                // name, so two files with the same name cause a ZipException, which deletes the
                // zip.
                for (Object fileObj : files) {
                    File file = (File) fileObj;
                    if (file != null && file.exists()) {
                        manager.addFileToZip(file, file.getName(), zos, buffer);
                    }
                }
            }

            File videoFileName = new File(manager.kycDir, videoName);
            // The video is optional: if it is absent, the zip holds only the listed files.
            if (videoFileName.exists()) {
                manager.addFileToZip(videoFileName, videoName, zos, buffer);
            }

            Logger2.debug("EncoderFileManage", "NewLCFlow zip file created successfully: " + zipFile.getAbsolutePath());

        } catch (Exception e) {
            // Deleting the partial zip sends the finally block down the empty-result path.
            if (zipFile.exists()) {
                zipFile.delete();
            }
            Monitor.sendError(Monitor.getMonitorCode(301,
                            Monitor.MonitorType.ALC), "zipNewLCFlowFile error:" + e.getMessage(),
                    manager.productLine, "alc", manager.transactionId, manager.userId, "12.5.0.1");
            Logger2.debug("EncoderFileManage", "zipNewLCFlowFile error:" + e.getMessage());
        } finally {
            // Built in finally so the callback gets submission info on both success and failure.
            uploadInfo = manager.buildUploadInfo(files);
            // Runs after try-with-resources has closed the zip, so the video's bytes are already
            // archived before it is removed.
            manager.deleteFile(videoName);
            // Upload the zip when it exists, otherwise report an empty result
            if (zipFile.exists()) {
                manager.uploadVideoAndImages(bizId, zipFile, uploadIndex, uploadTotal, uploadInfo, callback);
            } else {
                NewLcFlowHandler.SessionResult sessionResult = new NewLcFlowHandler.SessionResult(0, false, 0,
                        null, null,0L, uploadInfo);
                ((UploadResultHandler) callback).onSessionResult(sessionResult);
            }
        }
    }
}
