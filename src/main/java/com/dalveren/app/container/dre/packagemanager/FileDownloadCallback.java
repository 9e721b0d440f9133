/*
 * Translates FileDownloadSdk callbacks into reporter calls: success passes the downloaded file
 * path, failures get an error level, and progress is turned into a clamped percentage. A hash
 * mismatch while verifying triggers one restart through FileDownloadStarter with verification off.
 */
package com.dalveren.app.container.dre.packagemanager;

import com.dalveren.app.container.dre.ChatRoomController;
import com.dalveren.app.infra.filedelivery.download.FileDownloadSdk;

public class FileDownloadCallback implements FileDownloadSdk.DownloadCallback {
   public final boolean verifyHash;
   public final FileDownloadSdk.DownloadRequest downloadRequest;
   public final FileDownloadSdk downloader;
   public final ChatRoomController bundleReporter;

   public FileDownloadCallback(ChatRoomController bundleReporter, FileDownloadSdk.DownloadRequest downloadRequest, FileDownloadSdk downloader, boolean verifyHash) {
      this.bundleReporter = bundleReporter;
      this.verifyHash = verifyHash;
      this.downloader = downloader;
      this.downloadRequest = downloadRequest;
   }

   @Override
   public void onSuccess(Object data) {
      this.bundleReporter.onSuccess(((FileDownloadSdk.DownloadResult)data).filePath);
   }

   @Override
   public void onFailure(FileDownloadSdk.DownloadError error) {
      // A hash mismatch is retried once without hash verification.
      if (this.verifyHash && "HASH_MISMATCH".equals(error.code)) {
         // The retry passes verifyHash false, so a second HASH_MISMATCH skips this branch and is
         // reported at level 3 instead of retrying again.
         FileDownloadStarter.startDownload(this.bundleReporter, this.downloadRequest, this.downloader, false);
      } else {
         int errorLevel;
         // Levels are 2 for destination or move errors, 3 for hash errors and 1 for anything else,
         // and the message joins code and text, e.g. "FILE_MOVE_FAILED: disk full".
         switch(error.code) {
            case "DESTINATION_EXISTS":
            case "FILE_MOVE_FAILED":
               errorLevel = 2;
               break;
            case "HASH_INVALID":
            case "HASH_UNSUPPORTED":
            case "HASH_MISMATCH":
               errorLevel = 3;
               break;
            default:
               errorLevel = 1;
         }

         this.bundleReporter.onFailure(errorLevel, error.code + ": " + error.message);
      }
   }

   @Override
   public void onProgress(long currentBytes, Long totalBytes) {
      if (totalBytes != null && totalBytes > 0L) {
         // E.g. 512 of 2048 bytes gives 25.0 and reports 25; the clamp caps a current count above
         // the total at 100. Unknown or zero totals send no update.
         double progress = (double)currentBytes * 100.0 / (double)totalBytes;
         this.bundleReporter.onProgress((int)Math.max(0.0, Math.min(100.0, progress)));
      }

   }

   @Override
   public void onCancelled() {
      this.bundleReporter.onFailure(1, "FileDownloadSdk: CANCELLED");
   }

   @Override
   public void onStateChanged(boolean success) {
   }
}
