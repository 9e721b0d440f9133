package com.ixtefen.reactpush.core;

import android.content.Context;

/**
 * Checks whether a Context is still valid. reset clears the stored valid Context.
 */
public interface ContextGuard {

    /**
     * 校验Context是否合法
     * @return true 合法，false，非法
     */
    boolean isContextActive(Context context);

    /**
     * 重置合法Context变量
     */
    void reset();
}
