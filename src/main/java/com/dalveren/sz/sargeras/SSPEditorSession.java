package com.dalveren.sz.sargeras;


import com.dalveren.sz.sargeras.utils.SSPEditorLogger;
import com.dalveren.sz.sargeras.utils.SSPNativeGuard;

/**
 * Owns one native session handle. A value of 0 means no session, either because loading failed at
 * construction or because the session was released.
 */
public class SSPEditorSession {
    /**
     * 日志的标签
     */
    private static final String TAG = "SSPEditorSession";

    /**
     * 唯一的一个 session id
     */
    private long mNativeSession;

    public SSPEditorSession() {
        if (!EditorNativeLibrary.isLoaded()) {
            SSPEditorLogger.e(TAG, "isLoadedNative failed load so");
        } else {
            // Only created when EditorNativeLibrary.isLoaded() passes. Otherwise the handle stays 0, and every call below
            // returns 0 or does nothing.
            mNativeSession = createNativeSession(0);
        }
    }

    /**
     * Backstop for when release() is never called. Zeroing the handle in both paths prevents a
     * second delete.
     */
    @Override
    public void finalize() throws Throwable {
        super.finalize();
        if (mNativeSession != 0L) {
            if (SSPNativeGuard.isLoaded()) {
                deleteNativeSession(mNativeSession);
                mNativeSession = 0L;
            }
        }
    }

    /**
     * 释放这个 session 以及对应 native 内存
     */
    public void release() {
        if (mNativeSession != 0L) {
            if (SSPNativeGuard.isLoaded()) {
                deleteNativeSession(mNativeSession);
                mNativeSession = 0L;
            }
        }
    }

    /**
     * 获取这个 session 的高
     */
    public long renderHeight() {
        // Returns 0 without a live session, which callers cannot tell apart from a real zero
        // height.
        if (mNativeSession != 0L && SSPNativeGuard.isLoaded()) {
            return renderNativeHeight(mNativeSession);
        }
        return 0L;
    }

    /**
     * 获取这个 session 的宽
     */
    public long renderWidth() {
        if (mNativeSession != 0L && SSPNativeGuard.isLoaded()) {
            return renderNativeWidth(mNativeSession);
        }
        return 0L;
    }

    /**
     * 创建 native session
     *
     * @return native session id
     */
    private native long createNativeSession(int mode);

    /**
     * 删除 native session
     */
    private native void deleteNativeSession(long session);

    /**
     * 获取 native 的高
     *
     * @return native 的高
     */
    private native long renderNativeHeight(long session);

    /**
     * 获取 native 的宽
     *
     * @return native 的宽
     */
    private native long renderNativeWidth(long session);

    /**
     * The raw handle. It becomes 0 after release, so any copy taken earlier refers to freed native
     * memory.
     */
    public long getNativeSession() {
        return mNativeSession;
    }
}
