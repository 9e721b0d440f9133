package com.ixtefen.reactpush;

import com.ixtefen.reactpush.v8.utils.V8Utils;

/**
 * The default V8 helpers of React push.
 */
public class V8UtilsProvider implements V8Utils {
}
