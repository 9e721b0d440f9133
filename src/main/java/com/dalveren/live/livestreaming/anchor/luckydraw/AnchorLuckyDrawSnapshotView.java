/*
 * Shows the host's lucky-draw snapshot: an icon picked by draw type, then a countdown, the played
 * and left counts, or a final state text. onRefreshView stores a new state, fills the text for it,
 * and calls refreshVisibility, which shows or hides the child texts and the view itself.
 * startCountDown sets an end time and runs a one-second tick that feeds mm:ss text to onCountDown
 * and switches to ANCHOR_PLAYING when time runs out. setCounts keeps the counts in fields, so
 * entering ANCHOR_PLAYING can redraw them. Visibility changes of the whole view go to an optional
 * listener.
 */
package com.dalveren.live.livestreaming.anchor.luckydraw;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalveren.live.livestreaming.audience.flexbox.BoxVisibilityListener;
import com.dalveren.live.livestreaming.common.view.LSRobotoTextView;
import com.dalveren.live.livestreaming.databinding.LuckyDrawSnapshotBinding;
import com.dalveren.live.livestreaming.feature.luckydraw.LuckyDrawState;
import com.dalveren.live.livestreaming.feature.luckydraw.LuckyDrawView;
import com.dalveren.live.livestreaming.log.LiveLog;
import com.dalveren.live.livestreaming.log.LogConfig;
import com.dalveren.live.livestreaming.util.ResourceUtils;
import com.dalveren.sz.endpoint.Preconditions;
import com.dalveren.tw.dfpluginshopee7.R;

import kotlin.text.StringsKt;

public final class AnchorLuckyDrawSnapshotView extends ConstraintLayout implements LuckyDrawView {

    /**
     * Set only at the end of a successful constructor; if any required child is missing, the
     * constructor throws first.
     */
    public LuckyDrawSnapshotBinding binding;

    /**
     * Starts as UNDEFINED and changes only through onRefreshView. Every text and visibility branch
     * in this class switches on it.
     */
    public LuckyDrawState state;
    public BoxVisibilityListener visibleListener;
    /**
     * Last values from setCounts, both 0 until then; onRefreshView(ANCHOR_PLAYING) redraws from
     * them.
     */
    public long playCount;
    public long leftCount;

    public AnchorLuckyDrawSnapshotView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnchorLuckyDrawSnapshotView(@NonNull Context context,
                                 @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Preconditions.checkNotNull(context, "context");

        final LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without attaching and then added, so the layout's root becomes a single child
        // of this view, and lookups below search from that root.
        final View root = inflater
                .inflate(R.layout.live_streaming_layout_anchor_lucky_draw_snapshot_view, this, false);
        addView(root);

        // id of the first required child that is missing from the layout
        int missingId = R.id.img_icon;
        ImageView imgIcon = root.findViewById(R.id.img_icon);
        if (imgIcon != null) {
            missingId = R.id.ll_text;
            // ll_text is only checked for presence; it is not kept in the binding.
            if ((LinearLayout) root.findViewById(R.id.ll_text) != null) {
                ConstraintLayout layout = (ConstraintLayout) root;
                missingId = R.id.tv_count_down;
                LSRobotoTextView tvCountDown = root.findViewById(R.id.tv_count_down);
                if (tvCountDown != null) {
                    missingId = R.id.tv_left_count;
                    LSRobotoTextView tvLeftCount = root.findViewById(R.id.tv_left_count);
                    if (tvLeftCount != null) {
                        missingId = R.id.tv_player_count;
                        LSRobotoTextView tvPlayerCount = root.findViewById(R.id.tv_player_count);
                        if (tvPlayerCount != null) {
                            missingId = R.id.tv_state;
                            LSRobotoTextView tvState = root.findViewById(R.id.tv_state);
                            if (tvState != null) {
                                binding = new LuckyDrawSnapshotBinding(imgIcon, tvCountDown, tvLeftCount,
                                        tvPlayerCount, tvState);
                                this.state = LuckyDrawState.UNDEFINED;
                                return;
                            }
                        }
                    }
                }
            }
        }
        // Only the first missing id gets reported, because each lookup runs only after the ones
        // before it succeeded.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }


    @Override
    public final void onRefreshView(@NonNull LuckyDrawState state) {
        Preconditions.checkNotNull(state, "state");
        // A repeated state changes nothing. Neither the text nor the visibility is refreshed; the
        // call only logs.
        if (state == this.state) {
            LiveLog.debug("LuckyDraw onRefreshView no change " + state);
            return;
        }

        this.state = state;
        LiveLog.debug("LuckyDraw onRefreshView " + state);

        // UNDEFINED and ANCHOR_COUNT_DOWN set no text here; onCountDown writes the countdown text.
        switch (state) {
            case ANCHOR_PLAYING: {
                updateCounts(playCount, leftCount);
                break;
            }

            case ANCHOR_TERMINATED: {
                binding.tvState.setText(ResourceUtils.getString(R.string.live_streaming_lucky_draw_host_terminated));
                break;
            }

            case ANCHOR_FULL_CLAIM: {
                binding.tvState.setText(ResourceUtils.getString(R.string.live_streaming_lucky_draw_host_fullyclaimed));
                break;
            }

            default:
                break;
        }
        // Runs for every state change, including states that fall to default, so the visibility
        // always matches the new state.
        refreshVisibility();
    }

    @Override
    public final void onCountDown(@NonNull String countDown) {
        // Text is written only while counting down; in any other state the call logs an error and
        // leaves tvCountDown as it was.
        if (state == LuckyDrawState.ANCHOR_COUNT_DOWN) {
            SpannableString spannableString = new SpannableString(countDown);
            binding.tvCountDown.setText(ResourceUtils
                    .getString(R.string.live_streaming_lucky_draw_host_countdown, spannableString));
        } else {
            LiveLog.error("LuckyDraw onCountDown error state = " + state);
        }
    }

    @Override
    public final void onGetDrawType(int drawType) {
        LiveLog.debug("LuckyDraw onGetDrawType " + drawType);
        // Types 1 and 3 share the card drawable, and 2 and 4 share the box drawable; any other
        // value, 0 included, leaves the current icon unchanged.
        switch (drawType) {
            case 1:
            case 3:
                binding.imgIcon.setImageDrawable(ResourceUtils
                        .getDrawable(R.drawable.live_streaming_anchor_lucky_draw_card));
                break;

            case 2:
            case 4:
                binding.imgIcon.setImageDrawable(ResourceUtils
                        .getDrawable(R.drawable.live_streaming_lucky_box_anchor_snapshot));
                break;

            default:
                break;
        }
    }

    /** The draw's type from its session message; none counts as 0 (the icon stays). */
    public final void setDrawType(Integer drawType) {
        // A null type becomes 0, which onGetDrawType ignores, so the icon stays.
        onGetDrawType(drawType == null ? 0 : drawType);
    }

    /**
     * Counts down to the draw's start, once a second: remainingMillis from elapsedBase (the
     * monotonic clock when it was measured), shown as at most countDownSeconds; at 0 the draw plays.
     */
    public final void startCountDown(long remainingMillis, long countDownSeconds, long elapsedBase) {
        // Cancels any pending tick, so a restarted countdown never runs two tick chains at once.
        removeCallbacks(countDownTick);
        // The cap limits the countdown. Example: remainingMillis 90000, countDownSeconds 60,
        // elapsedBase 5000 gives end 65000, not 95000. A base taken earlier than now means the
        // elapsed time is already counted off at the first tick.
        countDownEnd = elapsedBase + Math.min(remainingMillis, countDownSeconds * 1000L);
        // The state must be ANCHOR_COUNT_DOWN before the tick runs, or the tick stops at once. If
        // it already is, onRefreshView returns early and visibility is not refreshed again.
        onRefreshView(LuckyDrawState.ANCHOR_COUNT_DOWN);
        // Runs the first tick at once, so the countdown shows without a one-second gap.
        countDownTick.run();
    }

    private long countDownEnd;

    private final Runnable countDownTick = new Runnable() {
        @Override
        public void run() {
            // elapsedRealtime is monotonic, so changes to the wall clock do not move the end time.
            long left = countDownEnd - android.os.SystemClock.elapsedRealtime();
            // Stops when time is up or when something else has changed the state. It moves to
            // ANCHOR_PLAYING only when still counting down, so a state set elsewhere, such as
            // ANCHOR_TERMINATED, is not overwritten.
            if (left <= 0L || state != LuckyDrawState.ANCHOR_COUNT_DOWN) {
                if (state == LuckyDrawState.ANCHOR_COUNT_DOWN) {
                    onRefreshView(LuckyDrawState.ANCHOR_PLAYING);
                }
                return;
            }
            // Rounds up to whole seconds. Example: left 1500 gives 2, shown as 00:02; left 61000
            // gives 61, shown as 01:01. A positive remainder never shows 00:00.
            long seconds = (left + 999L) / 1000L;
            onCountDown(String.format(java.util.Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
            // Reschedules itself; only the stop condition above or removeCallbacks in
            // startCountDown ends the chain.
            postDelayed(this, 1000L);
        }
    };

    @Override
    public final void setCounts(long playCount, long leftCount) {
        this.playCount = playCount;
        this.leftCount = leftCount;
        // Texts are updated in any state, but updateCounts makes them visible only in
        // ANCHOR_PLAYING.
        updateCounts(playCount, leftCount);
    }

    @Override
    public void setVisibility(int visibility) {
        // The listener hears about the change after the view has applied it.
        super.setVisibility(visibility);
        if (visibleListener != null) {
            visibleListener.onVisibilityChanged(this, visibility);
        }
    }

    public void setOnBoxViewVisibleListener(BoxVisibilityListener listener) {
        this.visibleListener = listener;
    }

    /**
     * Each state shows at most one group: the countdown text, both count texts, or the state text.
     * UNDEFINED and any state not listed hide the whole view.
     */
    public final void refreshVisibility() {
        switch (this.state) {
            case UNDEFINED:
                setVisibility(GONE);
                binding.tvCountDown.setVisibility(GONE);
                binding.tvPlayerCount.setVisibility(GONE);
                binding.tvLeftCount.setVisibility(GONE);
                binding.tvState.setVisibility(GONE);
                break;
            case ANCHOR_COUNT_DOWN:
                binding.tvCountDown.setVisibility(VISIBLE);
                binding.tvPlayerCount.setVisibility(GONE);
                binding.tvLeftCount.setVisibility(GONE);
                binding.tvState.setVisibility(GONE);
                setVisibility(VISIBLE);
                break;
            case ANCHOR_PLAYING:
                binding.tvCountDown.setVisibility(GONE);
                binding.tvPlayerCount.setVisibility(VISIBLE);
                binding.tvLeftCount.setVisibility(VISIBLE);
                binding.tvState.setVisibility(GONE);
                setVisibility(VISIBLE);
                break;
            case ANCHOR_TERMINATED:
            case ANCHOR_FULL_CLAIM:
                binding.tvCountDown.setVisibility(GONE);
                binding.tvPlayerCount.setVisibility(GONE);
                binding.tvLeftCount.setVisibility(GONE);
                binding.tvState.setVisibility(VISIBLE);
                setVisibility(VISIBLE);
                break;
            default:
                setVisibility(GONE);
                binding.tvCountDown.setVisibility(GONE);
                binding.tvPlayerCount.setVisibility(GONE);
                binding.tvLeftCount.setVisibility(GONE);
                binding.tvState.setVisibility(GONE);
                break;
        }

    }

    /**
     * Fills both count texts from string resources and bolds the first case-sensitive match of
     * each number. Example: if the played text reads "Played 12 times", indexOf gives 7 and the
     * span covers 7 to 9. If the number is not found, indexOf gives -1, setSpan throws, and the
     * catch logs it; the text is appended before setSpan, so it still shows, unbolded.
     */
    public final void updateCounts(long playCount, long leftCount) {
        LiveLog.debug("LuckyDraw setPlayingCount " + playCount + leftCount);
        String playerCountStr = String.valueOf(playCount);
        String playedCountText = ResourceUtils
                .getString(R.string.live_streaming_lucky_draw_host_times_played, playerCountStr);

        int startIndex = StringsKt.indexOf(playedCountText, playerCountStr, 0, false);
        int endIndex = startIndex + playerCountStr.length();
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        try {
            ssb.append(playedCountText);
            ssb.setSpan(new StyleSpan(Typeface.BOLD), startIndex, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        } catch (Throwable e) {
            // The stack trace is written only when LogConfig is enabled. If building it fails, a
            // short fallback message goes out instead.
            LogConfig.LogWriter writer = LogConfig.writer;
            if (LogConfig.enabled) {
                String message;
                try {
                    String stackTraceString = Log.getStackTraceString(e);
                    message = stackTraceString != null ? stackTraceString : "";
                } catch (Throwable e1) {
                    message = "LSLog error " + e1;
                }
                writer.write(message, null, LogConfig.LogLevel.ERROR, false, 2);
            }
        }
        binding.tvPlayerCount.setText(ssb);

        String leftCountStr = String.valueOf(leftCount);
        String leftCountText = ResourceUtils
                .getString(R.string.live_streaming_lucky_draw_host_times_left, leftCountStr);

        startIndex = StringsKt.indexOf(leftCountText, leftCountStr, 0, false);
        endIndex = startIndex + leftCountStr.length();
        ssb = new SpannableStringBuilder();
        try {
            ssb.append(leftCountText);
            ssb.setSpan(new StyleSpan(Typeface.BOLD), startIndex, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        } catch (Throwable e) {
            LogConfig.LogWriter writer = LogConfig.writer;
            if (LogConfig.enabled) {
                String message = "";
                try {
                    String stackTraceString = Log.getStackTraceString(e);
                    if (stackTraceString != null) {
                        message = stackTraceString;
                    }
                } catch (Throwable e1) {
                    message = "LSLog error " + e1;
                }
                writer.write(message, null, LogConfig.LogLevel.ERROR, false, 2);
            }
        }
        binding.tvLeftCount.setText(ssb);
        // Counts that arrive in another state, such as during the countdown, are stored in the
        // texts but stay hidden.
        if (state == LuckyDrawState.ANCHOR_PLAYING) {
            refreshVisibility();
        }
    }
}
