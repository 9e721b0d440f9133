package com.dalveren.app.infra.filedelivery.download.api

/** How soon a download is to run, as a request gives it; a request without one runs at the default. */
enum class Priority { HIGH, NORMAL, LOW }
