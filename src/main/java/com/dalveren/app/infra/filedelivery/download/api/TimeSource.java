package com.dalveren.app.infra.filedelivery.download.api;

/** The clock that the downloads read. */
public interface TimeSource {
    long currentTimeMillis();
}
