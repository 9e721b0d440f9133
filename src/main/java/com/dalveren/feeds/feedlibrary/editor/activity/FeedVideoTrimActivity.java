/*
 * Runs the video trim screen. onCreate installs any requested feature module, inflates the trim
 * layout and calls init, which reads the FeedVideoTrimParam extra, sets up the trim view for
 * uiStackMode 1 or the other layout, and picks a tracker. The trim view calls back into this
 * activity for thumb drags, frame scrolls, play state and the done, close and back actions, and
 * drag and frame-scroll events are tracked only once per activity instance through boolean flags.
 * Done and discard both turn the trim view's current range into a TrimResult via buildTrimResult.
 * Done returns that result or forwards it in the original intent, while discard cancels at once or
 * first asks through a popup once the range has been edited. When the extra is missing, trimParam
 * stays null and done, back and close just finish.
 */
package com.dalveren.feeds.feedlibrary.editor.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.g0;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import kotlin.jvm.internal.Intrinsics;
import com.dalveren.app.plugin.PluginLauncher;
import com.dalveren.core.dynamicdelivery.DynamicDeliveryComponent;
import com.dalveren.core.dynamicdelivery.DynamicDeliveryHolder;
import com.dalveren.feeds.common.io.PostTrimTracker;
import com.dalveren.feeds.feedlibrary.activity.BaseFeedsActivity;
import com.dalveren.feeds.feedlibrary.data.entity.trim.FeedVideoTrimParam;
import com.dalveren.feeds.feedlibrary.data.entity.trim.PassThroughParam;
import com.dalveren.feeds.feedlibrary.data.entity.trim.TrimResult;
import com.dalveren.feeds.feedlibrary.databinding.FeedTrimActivityBinding;
import com.dalveren.feeds.feedlibrary.util.datatracking.trim.FeedTrimTracker;
import com.dalveren.feeds.feedlibrary.util.datatracking.trim.TrimTracker;
import com.dalveren.feeds.feedlibrary.view.popup.ConfirmPopup;
import com.dalveren.sz.mediasdk.trim.MediaTrimTopView;
import com.dalveren.sz.mediasdk.trim.RangeSeekBarView;
import com.dalveren.sz.mediasdk.trim.SSZMediaTrimView;
import com.dalveren.sz.mediasdk.trim.data.TrimVideoParams;
import com.dalveren.sz.mediasdk.trim.trimframeview.MediaTrimFrameView;
import com.dalveren.tw.dfpluginshopee8.R;

import java.util.Collections;

public class FeedVideoTrimActivity extends BaseFeedsActivity implements SSZMediaTrimView.TrimViewListener,
        SSZMediaTrimView.TrimViewActionListener {

    public SSZMediaTrimView trimView;

    @Nullable
    public FeedVideoTrimParam trimParam;

    /**
     * Chosen in init by uiStackMode; it stays null when no trim param was given.
     */
    public TrimTracker trackingHelper;
    /**
     * Shared by onFrameScrolled and onFrameTouched, so whichever comes first sends the single
     * frame-scroll event.
     */
    public boolean hasTrackedTrim = false;

    /**
     * Set by progress changes and by moving either end thumb, but not the line thumb; it decides
     * whether leaving shows the discard popup.
     */
    public boolean hasEdited = false;
    /**
     * Each of these flags lets its thumb's drag event be tracked only on the first drag.
     */
    public boolean lineTracked = false;
    public boolean maxTracked = false;
    public boolean minTracked = false;

    public FeedTrimActivityBinding binding;

    /**
     * Created on first need and reused afterwards.
     */
    public ConfirmPopup discardPopup;

    /** The source of the screen that opened the trim, as its view event tells it (none given here). */
    public String trackingSource;

    public final void init() {
        // The listeners are registered before the extra is checked, so trim-view callbacks are
        // wired even when init returns early with trimParam left null.
        trimView.setOnMediaTrimViewListener(this);
        trimView.setMediaTrimViewAction(this);

        FeedVideoTrimParam trimParam = getIntent().getParcelableExtra("video_trim_param");
        if (trimParam == null) {
            return;
        }
        this.trimParam = trimParam;

        TrimVideoParams param = this.trimParam.toTrimVideoParams();

        // Mode 1 shows a back arrow with a Next label; any other mode shows a close icon, swaps
        // the Next text for the done icon, and sets the title only when the params carry a
        // non-empty one.
        if (this.trimParam.uiStackMode == 1) {
            param.setLeftResId(com.dalveren.tw.R.drawable.biz_common_ic_white_arrow);
            param.setButtonContent(ResourceHelper.getString(R.string.feeds_button_next));
        } else {
            param.setLeftResId(R.drawable.feed_trim_close);
            MediaTrimTopView mediaTrimTopView = trimView.getMediaTrimTopView();
            mediaTrimTopView.getIvDone()
                    .setVisibility(View.VISIBLE);
            mediaTrimTopView.getTvNext()
                    .setVisibility(View.GONE);
            if (!TextUtils.isEmpty(param.getTitle())) {
                mediaTrimTopView.getTvTitle()
                        .setText(param.getTitle());
                mediaTrimTopView.getTvTitle()
                        .setVisibility(View.VISIBLE);
            }
        }

        trimView.initPlayer(this, "SSP/Player");
        trimView.setTrimVideoParams(param);

        // Mode 1 uses PostTrimTracker and other modes use FeedTrimTracker.
        if (this.trimParam.uiStackMode == 1) {
            trackingHelper = new PostTrimTracker();
        } else {
            trackingHelper = new FeedTrimTracker();
        }
        // The enter event carries the untrimmed duration.
        trackingHelper.trackEnter(this.trimParam.rawDuration);
    }

    @Override
    public final void onCanceled() {
        setResult(RESULT_CANCELED);
    }

    @Override
    public final void onDoneClick() {
        if (trimParam == null) {
            finish();
            return;
        }

        // The current selection is read from the trim view and normalized by buildTrimResult; the
        // tracked length is trimRight minus trimLeft of that normalized result.
        TrimVideoParams trimParam = trimView.getTrimVideoEditParam();
        TrimResult trimResult = buildTrimResult(this.trimParam.rawDuration, trimParam, this.trimParam.needPassThroughParam);
        trackingHelper.trackDone(this.trimParam.rawDuration, trimResult.trimRight - trimResult.trimLeft, this.trimParam.muteVideo);

        // In mode 1 with an origin_intent extra, the result is added to that intent, which is
        // started instead of returning a result, and this activity is not finished on that path;
        // without the extra, mode 1 falls through to the normal result path.
        if (this.trimParam.uiStackMode == 1) {
            Intent prev = getIntent().getParcelableExtra("origin_intent");
            if (prev != null) {
                prev.putExtra("trim_result", trimResult);
                startActivity(prev);
                return;
            }
        }

        // The result goes back to the caller under trim_result with RESULT_OK.
        Intent intent = new Intent();
        intent.putExtra("trim_result", trimResult);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public final boolean handleBackPressed() {
        discard();
        return true;
    }

    private void discard() {
        if (trimParam == null) {
            finish();
            return;
        }

        // The back event is tracked with the current normalized length before deciding whether to
        // ask; an unedited range cancels and finishes straight away.
        TrimVideoParams trimParam = trimView.getTrimVideoEditParam();
        TrimResult trimResult = buildTrimResult(this.trimParam.rawDuration, trimParam, this.trimParam.needPassThroughParam);
        trackingHelper.trackBack(this.trimParam.rawDuration, trimResult.trimRight - trimResult.trimLeft);

        if (hasEdited) {
            showDiscardPopup();
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    private void showDiscardPopup() {
        // Strings are read on every call but applied only when the popup is first built; later
        // calls reuse it and show it only if its dialog is not already showing.
        String titleText = ResourceHelper.getString(R.string.feed_trim_video_discard_popup_title);
        String cancelText = ResourceHelper.getString(R.string.feeds_button_cancel);
        String confirmText = ResourceHelper.getString(R.string.feeds_button_confirm);
        if (discardPopup == null) {
            discardPopup = new ConfirmPopup(this);
            discardPopup.setContent(titleText, null, true, new TrimDiscardConfirmListener(this));

            if (!g0.x(cancelText)) {
                discardPopup.cancelButton.setText(cancelText);
            }
            if (!g0.x(confirmText)) {
                discardPopup.setConfirmText(confirmText);
            }
            discardPopup.prepare();
        }

        if (!discardPopup.dialog.isShowing()) {
            discardPopup.show();
        }
    }

    @Override
    public final boolean isFullScreen() {
        return true;
    }

    @Override
    public final void onPlayPaused() {

    }

    @Override
    public final void onPlayStarted() {

    }

    @Override
    public final void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        // The dynamic delivery component must already be set, since checkNotNull throws otherwise;
        // the installer runs on this activity right after its base context is attached and again
        // on each configuration change.
        DynamicDeliveryComponent component = DynamicDeliveryHolder.component;
        Intrinsics.checkNotNull(component);
        component.getInstaller().install(this);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // When dfm_dependencies names a module, it is requested for install and loaded as a plugin
        // before the theme is set and the layout is inflated.
        if (getIntent() != null && getIntent().getStringExtra("dfm_dependencies") != null) {
            String name = getIntent().getStringExtra("dfm_dependencies");
            com.dalveren.addon.dynamicfeatures.DynamicFeatureInstaller.instance.installModules(Collections.singletonList(name), null);
            PluginLauncher.instance.loadPlugin(this, name);
        }
        setTheme(R.style.sdk_sp_shopee_theme);
        super.onCreate(savedInstanceState);

        View root = getLayoutInflater().inflate(R.layout.feed_trim_activity, null, false);

        int id = R.id.media_trim_view;
        SSZMediaTrimView mediaTrimView = root.findViewById(id);
        // Fails with the resource name of the missing trim view rather than going on with a null
        // view.
        if (mediaTrimView == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }

        FrameLayout rootView = (FrameLayout) root;

        binding = new FeedTrimActivityBinding(rootView, mediaTrimView);

        setContentView(rootView);

        trimView = (SSZMediaTrimView) binding.mediaTrimView;

        // init must run after trimView is assigned, since it registers listeners on it and
        // configures it.
        init();
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        DynamicDeliveryComponent component = DynamicDeliveryHolder.component;
        Intrinsics.checkNotNull(component);
        component.getInstaller().install(this);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public final void onPause() {
        super.onPause();
        SSZMediaTrimView trimView = this.trimView;
        // Records whether the player was playing, both in the trim view's wasPlaying and locally,
        // and pauses the frame view only in that case; onResume reads the same flag, so only a
        // view paused here is resumed.
        boolean wasPlaying = trimView.wasPlaying = trimView.playerView.isPlaying();
        MediaTrimFrameView frameView = trimView.frameView;
        if (frameView != null && wasPlaying) {
            frameView.pause();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        SSZMediaTrimView trimView = this.trimView;
        MediaTrimFrameView frameView = trimView.frameView;
        if (frameView != null && trimView.wasPlaying) {
            frameView.resume();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Releases the frame view, if one exists, when the activity is destroyed.
        MediaTrimFrameView frameView = trimView.frameView;
        if (frameView != null) {
            frameView.release();
        }
    }

    @Override
    public final void onFrameSelected(int position) {

    }

    @Override
    public final void onProgressChanged(int position) {
        // Any progress change counts as an edit, even without a thumb move.
        hasEdited = true;
    }

    @Override
    public final void onThumbMoved(RangeSeekBarView.Thumb thumb) {
        if (trimParam == null) {
            return;
        }

        // Dragging the line thumb is tracked but not counted as an edit; dragging either end thumb
        // counts as an edit every time but is tracked only on its first drag.
        if (thumb == RangeSeekBarView.Thumb.LINE) {
            if (!lineTracked) {
                trackingHelper.trackLineDrag(trimParam.rawDuration);
                lineTracked = true;
            }
        } else if (thumb == RangeSeekBarView.Thumb.MAX) {
            hasEdited = true;
            if (!maxTracked) {
                trackingHelper.trackRightThumbDrag(trimParam.rawDuration);
                maxTracked = true;
            }
        } else if (thumb == RangeSeekBarView.Thumb.MIN) {
            hasEdited = true;
            if (!minTracked) {
                trackingHelper.trackLeftThumbDrag(trimParam.rawDuration);
                minTracked = true;
            }
        }
    }

    @Override
    public final void onTrackView() {
        if (trimParam == null) {
            return;
        }

        trackingHelper.trackView(trackingSource, trimParam.rawDuration, trimParam.muteVideo);
    }

    @Override
    public final void onCloseClick() {
        discard();
    }

    @Override
    public final void onFrameScrolled() {
        if (!hasTrackedTrim) {
            trackingHelper.trackFrameScroll(trimParam.rawDuration);
            hasTrackedTrim = true;
        }
    }

    @Override
    public final void onFrameTouched() {
        if (!hasTrackedTrim) {
            trackingHelper.trackFrameScroll(trimParam.rawDuration);
            hasTrackedTrim = true;
        }
    }

    /**
     * Clamps the chosen range to the video and keeps its length between 3 and 60 seconds
     * when the video is long enough.
     */
    @NonNull
    public final TrimResult buildTrimResult(long duration, TrimVideoParams trimParam, boolean needPassThroughParam) {
        long startTime = trimParam.getChooseLeftTime();
        long endTime = trimParam.getChooseRightTime();

        // Videos shorter than 3000 ms keep the chosen times unchanged, with no clamping at all.
        if (duration >= 3000L) {
            if (endTime > duration) {
                endTime = duration;
            }
            if (startTime < 0) {
                startTime = 0;
            }
            // A range under 3 seconds is lengthened at the end and, if that passes the video's
            // end, the whole range is shifted back. With duration 10000, start 8500 and end 10000,
            // minDiff is 1500 and end becomes 11500; the overflow of 1500 moves both back, giving
            // 7000 to 10000. The start cannot drop below 0 here, since it becomes duration minus
            // 3000.
            long minDiff = 3000L - (endTime - startTime);
            if (minDiff > 0) {
                endTime += minDiff;
                if (endTime - duration > 0) {
                    long diff = endTime - duration;
                    endTime -= diff;
                    startTime -= diff;
                }
            }
            // A range over 60 seconds is cut at the end: start 0 and end 70000 on a 90000 ms video
            // give maxDiff 10000 and an end of 60000.
            long maxDiff = endTime - startTime - 60000L;
            if (maxDiff > 0) {
                endTime -= maxDiff;
            }
        }

        TrimResult resultEvent = new TrimResult(startTime, endTime);
        // Only when requested, the slider's normalized line, min and max values and its scroll
        // state are copied into the result alongside the times.
        if (needPassThroughParam) {
            PassThroughParam passThroughParam = new PassThroughParam();
            passThroughParam.normalizedLineValue = trimParam.getNormalizedLineValue();
            passThroughParam.normalizedMinValue = trimParam.getNormalizedMinValue();
            passThroughParam.normalizedMaxValue = trimParam.getNormalizedMaxValue();
            passThroughParam.scrollX = trimParam.getScrollX();
            passThroughParam.scrollPosition = trimParam.getScrollPosition();
            passThroughParam.offset = trimParam.getOffset();
            resultEvent.setPassThroughParam(passThroughParam);
        }
        return resultEvent;
    }
}
