/*
 * Receives transfer progress as a total size and a current size, together with an id.
 */
package com.dalveren.shpssdk.network.http.call;

public interface ProgressListener2 {
    void onProgress(int ResId, long totalSize, long currentSize);
}
