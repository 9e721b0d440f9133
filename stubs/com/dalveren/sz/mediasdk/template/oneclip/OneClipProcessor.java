/*
 * Stand-in for the maker's media SDK (README.md, "Stand-ins"): the one-clip run asks the template
 * server, which can't be had, for a template for the picked clips: it shows its loading (event 1)
 * and ends with a network error (event 8).
 */
package com.dalveren.sz.mediasdk.template.oneclip;

import android.os.Handler;
import android.os.Looper;

import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.template.oneclip.interceptors.OneClipInterceptor;

import java.util.List;

public class OneClipProcessor {

    private final SSZMediaGlobalConfig config;
    private final List<SSZLocalMedia> media;
    private final OneClipInterceptor interceptor;

    public OneClipProcessor(SSZMediaGlobalConfig config, List<SSZLocalMedia> media, OneClipInterceptor interceptor) {
        this.config = config;
        this.media = media;
        this.interceptor = interceptor;
    }

    public OneClipTask start(String sourcePage, boolean showLoading, MusicInfo musicInfo, Object templateId,
            Object extra, Object callback) {
        boolean imageClip = true;
        if (media != null) {
            for (SSZLocalMedia item : media) {
                imageClip &= item.isImage();
            }
        }
        OneClipTask task = new OneClipTask(imageClip, sourcePage);
        if (showLoading) {
            interceptor.onEvent(1);
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!task.isCancelled()) {
                interceptor.onEvent(8);
            }
        });
        return task;
    }
}
