package com.ixtefen.reactpush;

import com.ixtefen.reactpush.util.ReactPushHandler;

/**
 * The default handler of React push.
 */
public class DefaultHandler implements ReactPushHandler {
}
