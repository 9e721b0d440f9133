package com.ixtefen.reactpush.v8.utils;

/**
 * Helpers of the V8 engine that React push uses.
 */
public interface V8Utils {
}
