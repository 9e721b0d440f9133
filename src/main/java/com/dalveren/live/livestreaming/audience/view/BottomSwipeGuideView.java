/*
 * Shows the swipe tip once per store key. When delayRunnable runs, it marks the delay as over and
 * calls tryShowGuide. That method checks the flags, the host activity's layers, the orientation
 * and the store. If every check passes, it records the key, reports an impression, then grows the
 * view to 54dp. After 4 seconds it shrinks the view back and calls dismiss. canShowGuide must
 * already be true when the delay ends. dismiss cancels all pending work and resets both flags, and
 * all scheduling runs on one main-looper handler.
 */
package com.dalveren.live.livestreaming.audience.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.dalveren.live.livestreaming.LiveStreamingManager;
import com.dalveren.live.livestreaming.audience.AudienceEntryParams;
import com.dalveren.live.livestreaming.audience.activity.AudienceActivityHost;
import com.dalveren.live.livestreaming.audience.cache.RecommendCache;
import com.dalveren.live.livestreaming.base.streamingmode.StreamingMode;
import com.dalveren.live.livestreaming.common.store.LiveStreamingStore;
import com.dalveren.live.livestreaming.feature.tracking.TrackingReporter;
import com.dalveren.live.livestreaming.ktx.SizeExtensions;
import com.dalveren.live.livestreaming.util.ContextUtils;
import com.dalveren.live.livestreaming.util.StreamingSession;
import com.dalveren.tw.dfpluginshopee7.R;

/**
 * Swipe up guide tips.
 * <p>
 * The tip is shown at most once per stored key, after the delay runnable has fired.
 * While the input dialog is open, the tip is not shown.
 * The tip is shown and hidden by animating the height of the view.
 */
public class BottomSwipeGuideView extends LinearLayout {
    /**
     * Never set to true in this class; it is cleared when the hide step starts and in dismiss.
     */
    public boolean canShowGuide = false;
    public boolean inputDialogShowing = false;
    public ValueAnimator showAnimator;
    public ValueAnimator hideAnimator;

    public long lastShownTime = 0L;
    public boolean delayElapsed = false;

    /**
     * Main-looper handler holding delayRunnable and the 4-second hide task; dismiss clears both.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Sets delayElapsed before trying, so the show attempt can pass its delay check.
     */
    public Runnable delayRunnable =
            () -> {
                delayElapsed = true;
                tryShowGuide();
            };

    public BottomSwipeGuideView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // Inflates the tip layout into this view itself.
        inflate(context, R.layout.live_streaming_bottom_swipe_guide, this);
    }

    /**
     * Show the guide tips.
     */
    public final void tryShowGuide() {
        AudienceActivityHost activity = ContextUtils.getAudienceActivityHost(getContext());
        // Full-screen mode blocks the tip, but a missing host activity does not block it here.
        if (!canShowGuide || !delayElapsed ||
                (activity != null && activity.isInStreamingMode(StreamingMode.FULL_SCREEN_MODE))) {
            return;
        }
        // Defaults are used when no host activity is found; hasQuestionLayerShowing stays true, so
        // the check below returns and no tip is shown.
        boolean hasQuestionLayerShowing = true;
        boolean hasRTCLayerShowing = false;
        int currentSwipeLoc = 0;

        AudienceActivityHost currentActivity = ContextUtils.getAudienceActivityHost(getContext());
        if (currentActivity != null) {
            hasQuestionLayerShowing = currentActivity.isQuestionLayerShowing();
            hasRTCLayerShowing = currentActivity.isRtcLayerShowing();
            currentSwipeLoc = currentActivity.getSwipeLocationTrack();
        }

        boolean isPortrait = true;
        if (getContext() != null &&
                getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isPortrait = false;
        }

        if (inputDialogShowing || !isPortrait || hasQuestionLayerShowing || hasRTCLayerShowing) {
            return;
        }

        // An already visible tip is not restarted or reported again.
        if (getVisibility() == VISIBLE) {
            return;
        }
        if (LiveStreamingManager.getInstance().getStore().hasShownSwipeGuide(StreamingSession.getInstance().getStoreKey())) {
            return;
        }
        // Removes a pending delayRunnable so it cannot call this method a second time.
        handler.removeCallbacks(delayRunnable);
        LiveStreamingStore store = LiveStreamingManager.getInstance().getStore();
        String storeKey = StreamingSession.getInstance().getStoreKey();
        // The key is recorded before showing. If put throws, the error is printed and the tip is
        // still shown, so it may appear again later for the same key.
        try {
            store.swipeGuideShown.put(storeKey, Boolean.TRUE);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        String eventName = "swiping_guide";
        Context context = getContext();
        String hostTaskService = AudienceEntryParams.hostTaskService;
        JsonObject params = new JsonObject();
        params.addProperty("ctx_streaming_id", StreamingSession.getInstance().streamingId);
        params.addProperty("ctx_from_source", AudienceEntryParams.hostTaskService);
        params.addProperty("ls_pass_through_params", AudienceEntryParams.passThroughParams);
        params.addProperty("location", currentSwipeLoc);
        RecommendCache recommendCache = RecommendCache.Holder.INSTANCE;
        params.addProperty("recommendation_algorithm",
                recommendCache.getRecommendData().getRecommendationAlgorithm()
        );
        params.addProperty("recommendation_info",
                recommendCache.getRecommendData().getRecommendationInfo()
        );
        params.addProperty("streamer_id", StreamingSession.getInstance().streamerId);
        // Impression params are sent as a single-element viewed_objects array.
        JsonArray viewedObjects = new JsonArray();
        viewedObjects.add(params);
        JsonObject trackParams = new JsonObject();
        trackParams.add("viewed_objects", viewedObjects);
        TrackingReporter.trackImpression(context, eventName, "", trackParams);

        setVisibility(VISIBLE);

        // Animates the height from 1px to 54dp converted to pixels; each frame's value is
        // truncated to int by setHeight.
        showAnimator = ValueAnimator.ofFloat(1f, SizeExtensions.dpToPx(54f));

        showAnimator.addUpdateListener(animation -> {
            float f = (float) animation.getAnimatedValue();
            setHeight((int) f);
        });
        showAnimator.setDuration(300);
        showAnimator.start();

        // Hides after 4000 ms; clearing canShowGuide makes later tryShowGuide calls return early.
        handler.postDelayed(() -> {
            canShowGuide = false;
            hideAnimator = ValueAnimator.ofFloat(SizeExtensions.dpToPx(54f), 1f);

            hideAnimator.addUpdateListener(animation -> {
                float f = (float) animation.getAnimatedValue();
                setHeight((int) f);
            });
            hideAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // End and cancel both call dismiss, so a finished or interrupted hide always
                    // resets the view.
                    dismiss();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    dismiss();
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            hideAnimator.setDuration(300);
            hideAnimator.start();
        }, 4000);
    }

    public final void dismiss() {
        // Passing null removes every callback, including delayRunnable and the pending hide task.
        handler.removeCallbacksAndMessages(null);
        if (showAnimator != null) {
            showAnimator.cancel();
        }
        if (hideAnimator != null) {
            // Listeners are removed before cancel, so cancelling here does not call dismiss again
            // through onAnimationCancel.
            hideAnimator.removeAllListeners();
            hideAnimator.cancel();
        }
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams != null) {
            // Height goes back to 1px, the same value the show animation starts from.
            layoutParams.height = 1;
            setLayoutParams(layoutParams);
        }
        setVisibility(GONE);
        canShowGuide = false;
        // Reset so a later show needs delayRunnable to run again.
        delayElapsed = false;
    }

    public void setInputDialogShowing(boolean showing) {
        inputDialogShowing = showing;
    }

    /**
     * Does nothing while the view has no layout params yet.
     */
    private void setHeight(int height) {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams != null) {
            layoutParams.height = height;
            setLayoutParams(layoutParams);
        }
    }
}
