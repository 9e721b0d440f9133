/*
 * Builds one diagnostic log line about a failed i18n asset load and sends it to SpLogger when one
 * is available. Given an error, it logs that error's stack trace; given none, it treats the case
 * as file-not-found and tries to open the file again, recording whether that open succeeded.
 * Thread id, uptime and both path parts are appended so the line can be matched to the failing
 * load.
 */
package com.dalveren.app.container.dre.packagemanager;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;

import com.dalveren.app.splogger.api.SpLogger;
import com.dalveren.app.splogger.api.SploggerProvider;

public final class I18nAssetLogTask implements Runnable {
   public final String rootPath;
   public final String relativePath;
   public final Exception error;
   public final int threadId;
   public final long uptime;
   public final Object logContext;

   public I18nAssetLogTask(Exception error, String rootPath, String relativePath, int threadId, long uptime, Object logContext) {
      this.error = error;
      this.rootPath = rootPath;
      this.relativePath = relativePath;
      this.threadId = threadId;
      this.uptime = uptime;
      this.logContext = logContext;
   }

   @Override
   public final void run() {
      try {
         SpLogger spLogger = SploggerProvider.get();
         if (spLogger != null) {
            String stackTrace = "";
            String openSummary;
            Exception cause;
            if (this.error != null) {
               cause = this.error;
               openSummary = "";
            } else {
               // Checks whether the file can still be opened although it was reported missing.
               try (FileInputStream stream = new FileInputStream(new File(this.rootPath + "/" + this.relativePath))) {
                  openSummary = " openAfterExistsFalse=success";
                  // this.error is null in this branch, so a successful open leaves no cause and no
                  // stack trace is appended.
                  cause = this.error;
               } catch (Exception e) {
                  cause = e;
                  openSummary = " openAfterExistsFalse=failed";
               }
            }

            // The message depends only on whether an error was passed in, not on the result of the
            // open attempt.
            String message = this.error == null ? "File not found" : "Get i18n asset failed";
            StringBuilder builder = (new StringBuilder()).append(message).append(" root:").append(this.rootPath).append(" relative:").append(this.relativePath).append(" tid=").append(this.threadId).append(" uptime=").append(this.uptime).append(openSummary);
            if (cause != null) {
               String trace = "\n" + Log.getStackTraceString(cause);
               if (trace != null) {
                  stackTrace = trace;
               }
            }

            // The final line reads like "File not found root:/r relative:a.json tid=5 uptime=100
            // openAfterExistsFalse=failed" followed by the open exception's stack trace.
            spLogger.logInfo(builder.append(stackTrace).toString(), this.logContext);
         }
      } catch (Throwable ignored) {
         // Failures while logging are ignored.
      }

   }
}
