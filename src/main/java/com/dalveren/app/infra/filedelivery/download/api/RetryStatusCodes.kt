/*
 * Lists HTTP statuses 502, 503 and 504 as the retry status set.
 */
package com.dalveren.app.infra.filedelivery.download.api

object RetryStatusCodes {
    val retryStatusCodes: Set<Int> = setOf(502, 503, 504)
}
