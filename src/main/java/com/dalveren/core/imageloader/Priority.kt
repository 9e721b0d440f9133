package com.dalveren.core.imageloader

/** How soon a request runs beside the others. */
enum class Priority {
    IMMEDIATE, HIGH, NORMAL, LOW
}
