/*
 * Stand-in for the maker's media SDK (README.md, "Stand-ins"): its multiple-edit page, which edits
 * nothing: it shows the file that it was given.
 */
package com.dalveren.sz.mediasdk.editpage;

import android.app.Activity;
import android.content.Intent;

import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.editpage.entity.SSZTakePageInfoEntity;
import com.dalveren.sz.mediasdk.ui.activity.SSZMediaEditActivity;

public class SSZMultipleEditActivity extends SSZMediaEditActivity {

    public static final Companion Companion = new Companion();

    /** Opens the page for the album's picked media (the first is shown) and the music. */
    public static void start(Activity activity, java.util.List<com.dalveren.sz.mediasdk.media.SSZLocalMedia> media,
            SSZMediaGlobalConfig config, com.dalveren.sz.mediasdk.data.MusicInfo musicInfo, String from, Object extra) {
        if (activity == null) {
            return;
        }
        String file = media == null || media.isEmpty() ? "" : media.get(0).getPath();
        activity.startActivityForResult(new Intent(activity, SSZMultipleEditActivity.class)
                .putExtra("file", file).putExtra("media_sdk_param", config), 105);
    }

    public static final class Companion {
        public void start(Activity activity, SSZTakePageInfoEntity entity, SSZMediaGlobalConfig config) {
            activity.startActivityForResult(new Intent(activity, SSZMultipleEditActivity.class)
                    .putExtra("file", entity.file).putExtra("media_sdk_param", config), 105);
        }
    }
}
