/*
 * Stand-in for the maker's media SDK (README.md, "Stand-ins"): its page of all music categories,
 * which lists none: it shows the category that it was opened at.
 */
package com.dalveren.sz.mediasdk.music;

import com.appsflyer.internal.interfaces.IAFz3z;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class SSZMusicCategoryListActivity extends Activity {
    public static IAFz3z perfEntry;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(getIntent().getStringExtra("category_id"));
        setContentView(text);
    }
}
