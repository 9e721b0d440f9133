package com.ixtefen.reactpush;

import com.ixtefen.reactpush.util.ReactPushCallback;

/**
 * The default callback of React push.
 */
public class CallbackProvider implements ReactPushCallback {
}
