package com.dalveren.app.network.request.retriable;

/**
 * Marks a request that may be sent again when its first try gets no answer.
 */
public interface RetriableRequest {
}
