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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(getIntent().getStringExtra("file"));
        setContentView(text);
    }
}
