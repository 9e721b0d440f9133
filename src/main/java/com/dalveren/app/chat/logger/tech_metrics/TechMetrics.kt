package com.dalveren.app.chat.logger.tech_metrics

import com.dalveren.app.chat.logger.tech_metrics.handler.PushMetricsHandler

/** The chat's technical metrics, by where they are measured. */
object TechMetrics {
    val pushHandler = PushMetricsHandler()
}
