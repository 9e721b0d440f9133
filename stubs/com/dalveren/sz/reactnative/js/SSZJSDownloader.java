/*
 * Stand-in for the maker's React Native wrapper's script downloader, whose script CDN can't be had
 * (README.md, "Stand-ins"): it keeps the configured scripts; it downloads none, so what runs is a
 * script already in the app's files/jsscript or the bundled asset.
 */
package com.dalveren.sz.reactnative.js;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class SSZJSDownloader {

    public final Context context;
    public final List<Object> scriptConfigs = new ArrayList<>();

    public SSZJSDownloader(Context context) {
        this.context = context;
    }
}
