package com.ixtefen.reactpush.util;

/**
 * Is told what React push did.
 */
public interface ReactPushCallback {
}
