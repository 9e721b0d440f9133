/*
 * Top bar for the streaming preview with a back button and a go-live button, inflated from one of
 * two layouts chosen by A/B test flags. The constructor inflates into this view, registers itself
 * as the click listener on both buttons and sets their labels. A back click records a tracking
 * event and finishes the hosting Activity. A go-live click asks the navigation callback, treated
 * as a FollowApi, whether to proceed, and records two tracking events only when it returns true.
 * setSessionData supplies the item count that both clicks report.
 */
package com.dalveren.live.livestreaming.anchor.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.dalveren.live.livestreaming.anchor.entity.LiveStreamingPreviewEntity;
import com.dalveren.live.livestreaming.anchor.FollowApi;
import com.dalveren.live.livestreaming.feature.tracking.AnchorTracker;
import com.dalveren.live.livestreaming.feature.tracking.SimpleTracker;
import com.dalveren.live.livestreaming.feature.tracking.StreamingTracker;
import com.dalveren.live.livestreaming.log.LiveLog;
import com.dalveren.live.livestreaming.util.ResourceUtils;
import com.dalveren.live.livestreaming.util.StreamingSession;
import com.dalveren.live.livestreaming.util.shopee.ShopeeRegionUtils;
import com.dalveren.live.livewrapper.abtest.AbTestConfig;
import com.dalveren.tw.dfpluginshopee7.R;

public class LivePageNavigationView extends LinearLayout implements View.OnClickListener {

    public View rootView;
    public View backButton;
    public View goLiveButton;
    public OnNavigationCallback navigationCallback;
    public int sessionItemCount;


    public LivePageNavigationView(Context context,
        AttributeSet attrs) {
        super(context, attrs, 0);

        // attachToRoot is true, so the layout's views become children of this LinearLayout and the
        // returned rootView is this view itself.
        rootView = LayoutInflater.from(getContext())
                .inflate(getLayoutId(), this, true);
        backButton = rootView.findViewById(R.id.tv_live_back);
        goLiveButton = rootView.findViewById(R.id.btn_go_live);

        backButton.setOnClickListener(this);
        goLiveButton.setOnClickListener(this);

        if (backButton instanceof TextView) {
            ((TextView) backButton)
                    .setText(
                            ResourceUtils.getString(R.string.live_streaming_host_preview_btn_back));
        }

        // MyButton is checked first and gets its text through a plain field assignment, which
        // triggers nothing by itself, hence requestLayout and invalidate.
        if (goLiveButton instanceof MyButton) {
            MyButton button = (MyButton) goLiveButton;
            button.text =
                    ResourceUtils.getString(R.string.live_streaming_host_preview_btn_go_live);
            button.requestLayout();
            button.invalidate();
        } else if (goLiveButton instanceof TextView) {
            ((TextView) goLiveButton)
                    .setText(
                            ResourceUtils.getString(R.string.live_streaming_host_preview_btn_go_live));
        }

    }

    private int getLayoutId() {
        // Either flag selects the new layout; each layout must contain tv_live_back and
        // btn_go_live, or the constructor throws NullPointerException.
        boolean isNewStyle = AbTestConfig.newStyleEnabled || AbTestConfig.newStyleTestEnabled;
        return isNewStyle
                ? R.layout.live_streaming_layout_live_navigation_new
                : R.layout.live_streaming_layout_live_navigation;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_live_back) {
            // sessionItemCount stays 0 until setSessionData is called, so has_item reports false
            // before then.
            boolean hasItem = sessionItemCount > 0;

            JsonObject params = new JsonObject();
            params.addProperty("ctx_streaming_id", StreamingSession.getInstance().streamingId);
            params.addProperty("has_item", hasItem);
            // Tracking runs before finish; getContext must be an Activity, or the cast that
            // follows throws ClassCastException outside any catch.
            StreamingTracker.track(getContext(), "click", "streamer_streaming_preview",
                "", "back_button", params);
            ((Activity) getContext()).finish();

        } else if (v.getId() == R.id.btn_go_live) {

            try {
                if (this.navigationCallback != null) {
                    // If the callback does not also implement FollowApi, this cast throws
                    // ClassCastException, the catch below logs it, and nothing else happens.
                    FollowApi presentor = (FollowApi) this.navigationCallback;
                    // A false result skips both tracking calls.
                    if (presentor.onGoLiveClicked()) {
                        AnchorTracker.trackGoLiveClick(this.getContext());

                        boolean hasProduct = this.sessionItemCount > 0;
                        SimpleTracker.trackGoLive(this.getContext(),
                            hasProduct,
                            ShopeeRegionUtils.getRegion(),
                            StreamingSession.getInstance().sessionId,
                            StreamingSession.getInstance().streamingId,
                            ShopeeRegionUtils.trackingSource);
                    }
                }
            } catch (Throwable e) {
                LiveLog.e(e, "");
            }

        }
    }

    public void setOnNavigationCallback(@NonNull OnNavigationCallback call) {
        this.navigationCallback = call;
    }

    /**
     * Declares no methods; go-live clicks only work when the object passed in also implements
     * FollowApi.
     */
    public interface OnNavigationCallback {

    }

    public void setSessionData(@NonNull LiveStreamingPreviewEntity it) {
        // Stores the session's item count; getSession returning null would throw
        // NullPointerException here.
        sessionItemCount = it.getSession().getItems_cnt();
    }
}
