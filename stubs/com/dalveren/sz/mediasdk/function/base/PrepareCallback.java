/* Stand-in for the maker's media SDK (README.md, "Stand-ins"): told how a download goes. */
package com.dalveren.sz.mediasdk.function.base;

public interface PrepareCallback {
    void onProgressUpdate(float progress);

    /** 0 when the file is ready, else SSZMediaManager's error code. */
    void onComplete(int resultCode);
}
