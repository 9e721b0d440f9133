/*
 * Compound view that shows one of four buttons for a live-stream room: jump to the ongoing live,
 * reserve a planned live, the reserved state, or go to the full replay. bindButtons chooses a
 * state code from the data it receives, and applyButtonState hides every button, shows the one for
 * that code, fills its texts and sends the matching impression event. bindButtons then attaches a
 * click listener to the visible button. The view also records its width whenever it is laid out in
 * portrait, and onConfigurationChanged reapplies that width after rotation to landscape.
 * openReplayPage starts the audience activity for a session, and formatReplayTime renders a plan
 * start time.
 */
package com.dalveren.live.livestreaming.feature.reserve;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.dalveren.live.livestreaming.anchor.AnchorClickListener;
import com.dalveren.live.livestreaming.anchor.coin.tool.ClickUtils;
import com.dalveren.live.livestreaming.audience.AudienceTracker;
import com.dalveren.live.livestreaming.audience.activity.LiveStreamingAudienceActivity;
import com.dalveren.live.livestreaming.audience.cache.AudienceCache;
import com.dalveren.live.livestreaming.audience.entity.CloseInPlanEntity;
import com.dalveren.live.livestreaming.audience.entity.OnlineSessionIdEntity;
import com.dalveren.live.livestreaming.audience.entity.param.AudienceReplayPageParams;
import com.dalveren.live.livestreaming.common.view.LSRobotoTextView;
import com.dalveren.live.livestreaming.databinding.LiveStreamingAudienceReserveLiveBtnBinding;
import com.dalveren.live.livestreaming.feature.panel.viewholderbinder.product.ProductClickListener;
import com.dalveren.live.livestreaming.feature.product.clip.ClipStatus;
import com.dalveren.live.livestreaming.feature.product.clip.ClipTracking;
import com.dalveren.live.livestreaming.feature.tracking.CommentTracker;
import com.dalveren.live.livestreaming.util.ActivityUtils;
import com.dalveren.live.livestreaming.util.ResourceUtils;
import com.dalveren.live.livestreaming.util.SessionUtils;
import com.dalveren.live.livestreaming.util.StreamingSession;
import com.dalveren.live.livestreaming.util.shopee.ShopeeRegionUtils;
import com.dalveren.live.livewrapper.abtest.AbTestConfig;
import com.dalveren.live.livewrapper.widget.LiveLottieAnimationView;
import com.dalveren.sz.szwidget.roboto.RobotoFont;
import com.dalveren.szconfigurationcenter.PageNavigator;
import com.dalveren.tw.dfpluginshopee7.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.Date;

public final class ReserveLiveButtonView extends ConstraintLayout {
    public static final int DEFAULT_STATE = 0;
    /**
     * The constructor either assigns this or throws, so every setter below can dereference it once
     * the view exists.
     */
    public LiveStreamingAudienceReserveLiveBtnBinding viewBinding;
    public ReserveListener reserveListener;
    /**
     * Code last chosen by bindButtons: 0 shows the jump-to-live button, 1 the reserve button, 2
     * the reserved button, and 3 the go-to-replay button.
     */
    public int state;
    /**
     * Width captured by onLayout in portrait. It stays 0 until a portrait layout happens, and
     * onConfigurationChanged reads 0 as nothing to restore.
     */
    public int widthWhenPortrait;

    /**
     * Delegates with defStyleAttr 0, the two-argument form the framework calls when inflating this
     * view from XML.
     */
    public ReserveLiveButtonView(@NotNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReserveLiveButtonView(@NotNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The layout is inflated with this view as parent, and then each child is looked up in
        // turn. id is reassigned before each lookup, so when a lookup returns null, id still names
        // that child.
        LayoutInflater.from(context)
                .inflate(R.layout.live_streaming_audience_reserve_live_btn, this);
        View rootView = this;
        int id = R.id.btn_go_replay;
        ConstraintLayout btnGoReplay = (ConstraintLayout) rootView.findViewById(id);
        if (btnGoReplay != null) {
            id = R.id.btn_jump_live;
            ConstraintLayout btnJumpLive = (ConstraintLayout) rootView.findViewById(id);
            if (btnJumpLive != null) {
                id = R.id.btn_reserve_live;
                ConstraintLayout btnReserveLive = (ConstraintLayout) rootView.findViewById(id);
                if (btnReserveLive != null) {
                    id = R.id.btn_reserved;
                    ConstraintLayout btnReserved = (ConstraintLayout) rootView.findViewById(id);
                    if (btnReserved != null) {
                        id = R.id.go_replay_text;
                        LSRobotoTextView goReplayText = (LSRobotoTextView) rootView.findViewById(id);
                        if (goReplayText != null) {
                            id = R.id.is_living_text;
                            LSRobotoTextView isLivingText = (LSRobotoTextView) rootView.findViewById(id);
                            if (isLivingText != null) {
                                id = R.id.lottie_dot;
                                LiveLottieAnimationView lottieDot = (LiveLottieAnimationView) rootView.findViewById(id);
                                if (lottieDot != null) {
                                    id = R.id.reserve_text;
                                    LSRobotoTextView reserveText = (LSRobotoTextView) rootView.findViewById(id);
                                    if (reserveText != null) {
                                        id = R.id.reserve_time_text;
                                        LSRobotoTextView reserveTimeText = (LSRobotoTextView) rootView.findViewById(id);
                                        if (reserveTimeText != null) {
                                            id = R.id.reserved_text;
                                            LSRobotoTextView reservedText = (LSRobotoTextView) rootView.findViewById(id);
                                            if (reservedText != null) {
                                                id = R.id.reserved_time_text;
                                                LSRobotoTextView reservedTimeText = (LSRobotoTextView) rootView.findViewById(id);
                                                if (reservedTimeText != null) {
                                                    // Reached only when all ten children were found.
                                                    this.viewBinding = new LiveStreamingAudienceReserveLiveBtnBinding(this, btnGoReplay, btnJumpLive, btnReserveLive, btnReserved, goReplayText, isLivingText, reserveText, reserveTimeText, reservedText, reservedTimeText);
                                                    // -2 is WRAP_CONTENT for both width and height.
                                                    this.setLayoutParams(new ViewGroup.LayoutParams(-2, -2));
                                                    // Only these three buttons clip their content to
                                                    // their outline; the go-replay button does not.
                                                    this.viewBinding.btnJumpLive.setClipToOutline(true);
                                                    this.viewBinding.btnReserveLive.setClipToOutline(true);
                                                    this.viewBinding.btnReserved.setClipToOutline(true);
                                                    this.widthWhenPortrait = 0;
                                                    return;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only after a failed lookup; id still holds the missing child's id, so the
        // exception message names it.
        String resourceName = this.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Each setter below acts on one of the four buttons. bindButtons uses the click setters and
     * applyButtonState uses the visibility setters.
     */
    public final void setJumpBtnClickListener(@NotNull OnClickListener clickListener) {
        ClickUtils.setClickListener(this.viewBinding.btnJumpLive, clickListener);
    }

    public final void setJumpBtnVisibility(int visibility) {
        this.viewBinding.btnJumpLive.setVisibility(visibility);
    }

    public final void setReserveLiveBtnClickListener(@NotNull OnClickListener clickListener) {
        ClickUtils.setClickListener(this.viewBinding.btnReserveLive, clickListener);
    }

    public final void setReserveLiveBtnVisibility(int visibility) {
        this.viewBinding.btnReserveLive.setVisibility(visibility);
    }

    public final void setReservedBtnClickListener(@NotNull OnClickListener clickListener) {
        ClickUtils.setClickListener(this.viewBinding.btnReserved, clickListener);
    }

    public final void setReservedBtnVisibility(int visibility) {
        this.viewBinding.btnReserved.setVisibility(visibility);
    }

    public final void setGoReplayBtnClickListener(@NotNull OnClickListener clickListener) {
        ClickUtils.setClickListener(this.viewBinding.btnGoReplay, clickListener);
    }

    public final void setGoReplayBtnVisibility(int visibility) {
        this.viewBinding.btnGoReplay.setVisibility(visibility);
    }

    public final void setReserveListener(@NotNull ReserveListener listener) {
        this.reserveListener = listener;
    }

    public final int getMWidthWhenPORTRAIT() {
        return this.widthWhenPortrait;
    }

    public final void setMWidthWhenPORTRAIT(int widthWhenPortrait) {
        this.widthWhenPortrait = widthWhenPortrait;
    }

    public final ReserveListener getMReserveListener() {
        return this.reserveListener;
    }

    public final void setMReserveListener(ReserveListener reserveListener) {
        this.reserveListener = reserveListener;
    }

    @Override
    public final void onConfigurationChanged(@Nullable Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig != null) {
            // 1 is Configuration.ORIENTATION_PORTRAIT and 2 is ORIENTATION_LANDSCAPE. Portrait
            // sets the layout width back to 0. Landscape reapplies the last portrait width only
            // when one was recorded, so a view never laid out in portrait keeps its current width.
            switch(newConfig.orientation) {
                case 1:
                    this.getLayoutParams().width = 0;
                    break;
                case 2:
                    if (this.widthWhenPortrait > 0) {
                        this.getLayoutParams().width = this.widthWhenPortrait;
                    }
            }
        }

    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        Resources res = this.getContext().getResources();
        int orientation = res.getConfiguration().orientation;
        // Each portrait layout pass overwrites the recorded width. For example, a view laid out
        // 320 px wide in portrait gets width 320 after rotating to landscape.
        if (orientation == 1) {
            this.widthWhenPortrait = this.getWidth();
        }

    }

    /**
     * Binds a plan only: there is no online session, start time and plan id are 0, and clip status
     * is CLIP_NONE. With a null entity, this falls through to the replay branch of bindButtons, or
     * hides the view if the forbid flag is set.
     */
    public static void bindPlan(@NotNull ReserveLiveButtonView view, @Nullable CloseInPlanEntity entity, boolean isHost) {
        view.bindButtons(null, entity, isHost, 0L, 0L, ClipStatus.CLIP_NONE);
    }

    /**
     * States are chosen by priority. A non-null onlineSessionIdEntity gives state 0. Otherwise a
     * non-null planEntity gives state 2 when isHost is true and state 1 when it is false.
     * Otherwise the view shows state 3 or becomes GONE. In states 1 and 2, start time and plan id
     * come from planEntity; the startTime and planId arguments reach only the replay click
     * listener.
     */
    public final void bindButtons(@Nullable OnlineSessionIdEntity onlineSessionIdEntity,
                                  @Nullable CloseInPlanEntity planEntity,
                                  boolean isHost,
                                  long startTime,
                                  long planId,
                                  @NotNull ClipStatus clipStatus) {
        if (onlineSessionIdEntity != null) {
            //需要展示进入视频直播按钮
            this.setVisibility(View.VISIBLE);
            this.state = 0;
            // The live button shows no time or plan, so zeros are passed.
            applyButtonState(this.state, 0L, 0L, clipStatus);
            this.setJumpBtnClickListener(new JumpLiveClickListener(clipStatus, this, onlineSessionIdEntity));
        } else if (planEntity != null) {
            //需要展示预约按钮
            this.setVisibility(View.VISIBLE);
            this.state = isHost ? 2 : 1;
            applyButtonState(this.state, planEntity.getStartTime(), planEntity.getPlanId(), clipStatus);
            // Only the button that was made visible gets a new listener; listeners already on the
            // hidden buttons stay as they were.
            switch(this.state) {
                case 1:
                    this.setReserveLiveBtnClickListener(new AnchorClickListener(this, planEntity, clipStatus, 2));
                    break;
                case 2:
                    this.setReservedBtnClickListener(new ProductClickListener(this, planEntity, clipStatus, 1));
            }
        } else {
            AbTestConfig.Companion abTest = AbTestConfig.INSTANCE;
            //判断 "forbid_clip_go_to_replay" 策略的值，结果缓存在静态字段中
            if (AbTestConfig.forbidClipGoToReplay < 0) {
                AbTestConfig.forbidClipGoToReplay = abTest.getBoolean(abTest.getConfig(), "forbid_clip_go_to_replay", false) ? 1 : 0;
            }
            if (AbTestConfig.forbidClipGoToReplay > 0) {
                // With the flag on, GONE removes the whole view from layout, so no button shows
                // and no impression is sent.
                this.setVisibility(View.GONE);
            } else {
                //需要展示去看回放按钮
                this.setVisibility(View.VISIBLE);
                this.state = 3;
                this.applyButtonState(this.state, 0L, 0L, clipStatus);
                this.setGoReplayBtnClickListener(new GoReplayClickListener(this, startTime, planId, clipStatus));
            }

        }
    }


    /**
     * Every button is hidden first, so afterwards only the button for the given state is visible;
     * a state outside 0–3 leaves all four hidden. For CLIP_PDP_ENTRY and CLIP_ONGOING_ENTRY, each
     * state reports its impression through ClipTracking. For any other clip status, state 0 sends
     * a comment-tracker event, states 1 and 2 send a reserve impression tagged "unreserved" or
     * "reserved", and state 3 sends nothing.
     */
    public final void applyButtonState(int state, long startTime, long planId, ClipStatus clipStatus) {
        this.setJumpBtnVisibility(View.GONE);
        this.setReserveLiveBtnVisibility(View.GONE);
        this.setReservedBtnVisibility(View.GONE);
        this.setGoReplayBtnVisibility(View.GONE);
        switch(state) {
            case 0:
                this.setJumpBtnVisibility(View.VISIBLE);
                this.viewBinding.isLivingText.setText(ResourceUtils.getString(R.string.live_streaming_replay_live_entrance));
                this.viewBinding.isLivingText.setTypeface(RobotoFont.getTypeface(this.getContext(),3));
                if(clipStatus==ClipStatus.CLIP_PDP_ENTRY||clipStatus==ClipStatus.CLIP_ONGOING_ENTRY){
                    ClipTracking.trackReplayButtonImpression(this.getContext(), state);
                }else{
                    Context context = this.getContext();
                    // The payload is shaped as {viewed_objects: [one object]}, where the object
                    // carries the streaming id, streamer id, source and both recommendation
                    // fields. A missing replay page params object or a null value becomes "", so
                    // both recommendation keys are always present.
                    JsonObject data = new JsonObject();
                    data.addProperty("ctx_streaming_id", StreamingSession.getInstance().streamingId);
                    data.addProperty("streamer_id", StreamingSession.getInstance().streamerId);
                    data.addProperty("ctx_from_source", StreamingSession.getInstance().getFromSource());
                    AudienceCache cache = AudienceCache.Holder.INSTANCE;
                    AudienceReplayPageParams infoParams = cache.replayPageParams;
                    String recommendationInfo;
                    if (infoParams != null) {
                        recommendationInfo = infoParams.getRecommendationInfo();
                    } else {
                        recommendationInfo = null;
                    }
                    data.addProperty("recommendation_info", recommendationInfo == null ? "" : recommendationInfo);
                    String recommendationAlgorithm = null;
                    AudienceReplayPageParams algorithmParams = cache.replayPageParams;
                    if (algorithmParams != null) {
                        recommendationAlgorithm = algorithmParams.getRecommendationAlgorithm();
                    }
                    data.addProperty("recommendation_algorithm", recommendationAlgorithm != null ? recommendationAlgorithm : "");
                    JsonArray unwrapData = new JsonArray();
                    unwrapData.add(data);
                    JsonObject eventObjData = new JsonObject();
                    eventObjData.add("viewed_objects", unwrapData);
                    CommentTracker.trackEvent(context, "impression", "streaming_room_replay", "to_onging_button", "", eventObjData);
                }
                break;
            case 1:
                this.setReserveLiveBtnVisibility(View.VISIBLE);
                this.viewBinding.reserveText.setText(ResourceUtils.getString(R.string.live_streaming_replay_reserve_plan));
                // startTime here is the plan start time that bindButtons took from the entity.
                this.viewBinding.reserveTimeText.setText(this.formatReplayTime(startTime));
                if(clipStatus==ClipStatus.CLIP_PDP_ENTRY||clipStatus==ClipStatus.CLIP_ONGOING_ENTRY){
                    ClipTracking.trackReplayButtonImpression(this.getContext(), state);
                }else{
                    AudienceTracker.INSTANCE.trackReserveImpression(this.getContext(), planId, "unreserved");
                }

                this.viewBinding.reserveText.setTypeface(RobotoFont.getTypeface(this.getContext(),3));
                this.viewBinding.reserveTimeText.setTypeface(RobotoFont.getTypeface(this.getContext(),0));
                break;
            case 2:
                this.setReservedBtnVisibility(View.VISIBLE);
                this.viewBinding.reservedText.setText(ResourceUtils.getString(R.string.live_streaming_replay_cancel_reminder));
                // Uses the same time format as the reserve button, so switching between states 1
                // and 2 keeps the displayed time identical.
                this.viewBinding.reservedTimeText.setText(this.formatReplayTime(startTime));
                if(clipStatus==ClipStatus.CLIP_PDP_ENTRY||clipStatus==ClipStatus.CLIP_ONGOING_ENTRY){
                    ClipTracking.trackReplayButtonImpression(this.getContext(), state);
                }else{
                    AudienceTracker.INSTANCE.trackReserveImpression(this.getContext(), planId, "reserved");
                }

                this.viewBinding.reservedText.setTypeface(RobotoFont.getTypeface(this.getContext(),3));
                this.viewBinding.reservedTimeText.setTypeface(RobotoFont.getTypeface(this.getContext(),0));
                break;
            case 3:
                this.setGoReplayBtnVisibility(View.VISIBLE);
                // The replay button shows only fixed text; startTime and planId are not used in
                // this state.
                this.viewBinding.goReplayText.setText(ResourceUtils.getString(R.string.live_streaming_clip_to_whole_replay));

                this.viewBinding.goReplayText.setTypeface(RobotoFont.getTypeface(this.getContext(),3));

                if(clipStatus==ClipStatus.CLIP_PDP_ENTRY||clipStatus==ClipStatus.CLIP_ONGOING_ENTRY){
                    ClipTracking.trackReplayButtonImpression(this.getContext(), state);
                }
            // Case 3 falls through into an empty default, so the fall-through has no effect.
            default:
        }
    }

    /**
     * Navigation params are built from the session's sid and end page URL. The audience activity
     * starts only if the context resolves to an activity that ActivityUtils does not report as
     * invalid; otherwise the call does nothing. onlineSessionIdEntity must be non-null because
     * getSid is called on it directly.
     */
    public final void openReplayPage(OnlineSessionIdEntity onlineSessionIdEntity) {
        JsonObject params = new JsonObject();
        params.addProperty("from", "replay");
        params.addProperty("source", "replay");
        params.addProperty("tabType", 1);
        params.addProperty("index", 0);
        params.addProperty("sessionId", onlineSessionIdEntity.getSid());
        params.addProperty("endPageUrl", onlineSessionIdEntity.getEndPageUrl());

        Activity activity = ActivityUtils.getActivity(this.getContext());
        if (activity != null ) {
            activity = !ActivityUtils.isInvalid(activity) ? activity : null;
            if (activity != null) {
                Intent intent = PageNavigator.buildIntent(activity, LiveStreamingAudienceActivity.class, params);
                PageNavigator.startActivity(activity, intent, false);
            }
        }

    }

    /**
     * startTime is milliseconds since the epoch, as java.util.Date expects. The region check picks
     * alternateDateFormat or defaultDateFormat from SessionUtils, and the resulting date text is
     * inserted into the live_streaming_replay_live_time template. The two branches differ only in
     * which formatter they use.
     */
    public final String formatReplayTime(long startTime) {
        String formatted;
        if (ShopeeRegionUtils.useAlternateTimeFormat()) {
            formatted = ResourceUtils.getFormattedString(R.string.live_streaming_replay_live_time, new Object[]{SessionUtils.alternateDateFormat.format(new Date(startTime))});

            return formatted;
        } else {
            formatted = ResourceUtils.getFormattedString(R.string.live_streaming_replay_live_time, new Object[]{SessionUtils.defaultDateFormat.format(new Date(startTime))});
            return formatted;
        }
    }

}
