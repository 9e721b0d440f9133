// Stand-in for React Native's network module, which no registry serves: the called members only.
package com.facebook.react.modules.network;

/** Told how much of a transfer is done. */
public interface ProgressListener {
    void onProgress(long bytesWritten, long contentLength, boolean done);
}
