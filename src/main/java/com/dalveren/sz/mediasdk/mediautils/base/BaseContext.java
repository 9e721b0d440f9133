package com.dalveren.sz.mediasdk.mediautils.base;

import android.content.Context;

/** The application context that the media SDK's helpers read. */
public class BaseContext {
    public static Context appContext;
}
