/*
 * Stand-in for the maker's media SDK (README.md, "Stand-ins"): its video edit page, which edits
 * nothing: it shows the file that it was given and closes with "cancel" (request 105).
 */
package com.dalveren.sz.mediasdk.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.ui.view.EditMediaParams;

public class SSZMediaEditActivity extends Activity {

    public static void start(Activity activity, EditMediaParams params, SSZMediaGlobalConfig config, String from) {
        String file = params.getMediaArrayList().isEmpty() ? "" : params.getMediaArrayList().get(0).getPath();
        activity.startActivityForResult(new Intent(activity, SSZMediaEditActivity.class)
                .putExtra("file", file).putExtra("media_sdk_param", config), 105);
    }

    /** Opens the page for the album's picked media (the first is shown), the trimmer's range and the music. */
    public static void launch(Activity activity, java.util.List<com.dalveren.sz.mediasdk.media.SSZLocalMedia> media,
            SSZMediaGlobalConfig config, com.dalveren.sz.mediasdk.trim.data.TrimVideoParams trim,
            com.dalveren.sz.mediasdk.data.MusicInfo musicInfo, String from) {
        if (activity == null) {
            return;
        }
        String file = media == null || media.isEmpty() ? "" : media.get(0).getPath();
        activity.startActivityForResult(new Intent(activity, SSZMediaEditActivity.class)
                .putExtra("file", file).putExtra("media_sdk_param", config).putExtra("from", from), 105);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(getIntent().getStringExtra("file"));
        setContentView(text);
    }
}
