/* Stand-in for the maker's log uploader SDK, whose upload server can't be had (README.md, "Stand-ins"): it keeps the context that the app hands it. */
package com.dalveren.sz.loguploader;

import android.content.Context;

public final class LogUploader {

    /** The app's context, once the app has started the uploader; null before. */
    public static Context appContext;
}
