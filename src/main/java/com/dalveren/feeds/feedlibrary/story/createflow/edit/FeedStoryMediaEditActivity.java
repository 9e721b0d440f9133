/*
 * Activity that hosts the story media editor view and relays lifecycle, back and exit events to
 * it. onCreate may adjust for narrow screens before the base onCreate, inflates the layout, binds
 * the view with ButterKnife, sets the video scene to feeds, then wires the view in initViews and
 * starts a compress-config fetch. initViews stores fetched compress parameters in
 * FeedsConstantManager, registers an exit listener, and passes the pick parameters from the intent
 * extras to the view. Every exit path goes through tryExit, which asks for confirmation only when
 * the view reports changes.
 */
package com.dalveren.feeds.feedlibrary.story.createflow.edit;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixtefen.android.appkit.tools.ResourceUtils;
import com.dalveren.feeds.feedlibrary.R;
import com.dalveren.feeds.feedlibrary.R2;
import com.dalveren.feeds.feedlibrary.activity.FeedsBaseActivity;
import com.dalveren.feeds.feedlibrary.data.config.FeedsConfigs;
import com.dalveren.feeds.feedlibrary.data.entity.MediaCompressParam;
import com.dalveren.feeds.feedlibrary.myokhttp.HttpCallback;
import com.dalveren.feeds.feedlibrary.story.createflow.datatracing.StoryDataTracing;
import com.dalveren.feeds.feedlibrary.story.createflow.post.entity.FeedStoryPickParams;
import com.dalveren.feeds.feedlibrary.story.util.ScreenSizeUtil;
import com.dalveren.feeds.feedlibrary.util.CompressConfigFetcher;
import com.dalveren.feeds.feedlibrary.util.FeedsConstantManager;
import com.dalveren.sz.videoutils.SceneType;
import com.dalveren.sz.videoutils.VideoSceneManager;

public class FeedStoryMediaEditActivity extends FeedsBaseActivity {
    @BindView(R2.id.feed_story_media_edit_view)
    FeedStoryMediaEditView feedStoryMediaEditView;

    /**
     * Stays null when the intent has no pick_story extra; the view then receives no pick
     * parameters.
     */
    FeedStoryPickParams pickParams;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so its adjustment is in place before base setup.
        if (ScreenSizeUtil.isNarrowScreen()) {
            adjustForNarrowScreen();
        }
        super.onCreate(savedInstanceState);

        setContentView(R.layout.feeds_story_activity_edit_media);
        // Binding must follow setContentView and precede initViews, which uses the bound view
        // immediately.
        ButterKnife.bind(this);

        VideoSceneManager.getInstance().setScene(SceneType.SCENE_FEEDS);
        initViews();

        // This fetch takes a URL and no callback, separate from the callback fetch started in
        // initViews.
        new CompressConfigFetcher(this).fetch(FeedsConfigs.getCompressConfigUrl());
    }

    public void initViews() {

        new CompressConfigFetcher(getApplicationContext()).fetch(new HttpCallback() {
            @Override
            public void onSuccess(Object data, String reason) {
                // The cast expects a MediaCompressParam; any other type would throw
                // ClassCastException.
                FeedsConstantManager.getInstance().setMediaCompressParam((MediaCompressParam) data);
            }

            @Override
            public void onFailure(int error_code, String error_message) {
            }
        });

        this.feedStoryMediaEditView.setiMediaEditView(new FeedStoryMediaEditView.MediaEditListener() {
            @Override
            public void onExitRequested() {
                tryExit();
            }
        });

        Bundle bundle = getIntent().getExtras();
        if (null != bundle && bundle.containsKey("pick_story")) {
            // The cast expects the extra to be a FeedStoryPickParams; another type would throw
            // ClassCastException.
            pickParams = (FeedStoryPickParams) bundle.get("pick_story");
            this.feedStoryMediaEditView.bindPickParams(this.pickParams);

        }

    }

    @Override
    public void trackPageExit() {
        super.trackPageExit();
        StoryDataTracing.trackPage(trackingData);
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.feedStoryMediaEditView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.feedStoryMediaEditView.resume();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.feedStoryMediaEditView.destroy();
    }
    @Override
    protected boolean handleBackPressed() {
        // The view gets the first chance at back; tryExit runs only when the view does not consume
        // it, and true is returned either way.
        if (!this.feedStoryMediaEditView.handleBackPressed()) {
            tryExit();
        }
        return true;
    }

    public void tryExit() {
        if (this.feedStoryMediaEditView.hasChanges()) {
            // With unsaved changes the activity stays open and only the dialog is shown; the false
            // flag is passed through to showAlertDialog.
            showAlertDialog(ResourceUtils.getString(R.string.feed_story_create_flow_goback_alert_discard_button),
                    ResourceUtils.getString(R.string.feeds_edit_photo_page_goback_alert_tips), false);
        } else {
            finish();
        }
    }

    @Override
    public boolean canSwipeBack() {
        return true;
    }
}
