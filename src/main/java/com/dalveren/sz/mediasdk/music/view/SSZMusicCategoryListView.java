package com.dalveren.sz.mediasdk.music.view;

import com.appsflyer.internal.interfaces.IAFz3z;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalveren.sz.mediasdk.data.SSZMediaMusicCategory;
import com.dalveren.tw.R;

/**
 * The music list's header of categories: its title ("Categories", a tap on it opens them all)
 * over its content, the categories, whose tap opens that category's list.
 */
public class SSZMusicCategoryListView extends LinearLayout {
    public static IAFz3z perfEntry;


    public interface Callback {
        void openCategoryList();

        void openMusicList(int index, SSZMediaMusicCategory category);
    }

    public TextView categoryTitleView;
    public LinearLayout categoryContentView;
    public String jobId;
    public String prePage;
    private Callback callback;

    public SSZMusicCategoryListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        categoryTitleView = new TextView(context);
        categoryTitleView.setText(R.string.media_sdk_music_categories);
        categoryTitleView.setOnClickListener(v -> callback.openCategoryList());
        addView(categoryTitleView);
        categoryContentView = new LinearLayout(context);
        addView(categoryContentView);
    }

    public void init(String jobId, String prePage, boolean showTitle) {
        this.jobId = jobId;
        this.prePage = prePage;
        categoryTitleView.setVisibility(showTitle ? VISIBLE : GONE);
    }

    public void setSSZMusicCategoryListViewCallback(Callback callback) {
        this.callback = callback;
    }
}
