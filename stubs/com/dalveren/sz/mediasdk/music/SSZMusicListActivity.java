/*
 * Stand-in for the maker's media SDK (README.md, "Stand-ins"): its music list of one category,
 * which lists nothing: it shows the category's name.
 */
package com.dalveren.sz.mediasdk.music;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.trim.data.TrimVideoParams;

public class SSZMusicListActivity extends Activity {

    public static void start(Activity activity, String categoryId, SSZMediaGlobalConfig config, TrimVideoParams trimVideoParams,
            long videoDuration, MusicInfo lastSelectMusic, String categoryName) {
        activity.startActivity(new Intent(activity, SSZMusicListActivity.class)
                .putExtra("category_id", categoryId).putExtra("category_name", categoryName).putExtra("global_config", config));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(getIntent().getStringExtra("category_name"));
        setContentView(text);
    }
}
