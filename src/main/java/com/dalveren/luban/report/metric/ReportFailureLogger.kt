/*
 * Writes a failed metric report to the error log with the exception's simple class name and
 * message.
 */
package com.dalveren.luban.report.metric

import com.dalveren.luban.base.logger.LLog

object ReportFailureLogger : (String, Throwable) -> Unit {
  override fun invoke(
    message: String,
    throwable: Throwable,
  ) {
    LLog.e("MetricReporter", "$message report failed: ${throwable.javaClass.simpleName}: ${throwable.message}")
  }
}
