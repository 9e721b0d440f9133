/*
 * A rounded leaderboard entrance chip. bindEntrance turns a LeaderBoardInfo into label text, icon
 * and tracking data, and startStripAnimation plays a one-second strip sweep across it. Each bind
 * first hides the view. For non-campaign types it is shown at once with the sweep. A campaign bind
 * leaves it INVISIBLE and passes the image load to an ImageLoadListener built with this view and
 * pendingLoads. onDraw clips to a rounded rectangle, and a click on the inflated layout goes to an
 * AnchorAuctionAction built with this view and 2.
 */
package com.dalveren.live.livestreaming.feature.leaderBoard;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalveren.live.livestreaming.anchor.auction.AnchorAuctionAction;
import com.dalveren.live.livestreaming.anchor.coin.tool.ClickUtils;
import com.dalveren.live.livestreaming.common.store.LiveCommonStore;
import com.dalveren.live.livestreaming.common.view.LSRobotoTextView;
import com.dalveren.live.livestreaming.feature.luckydraw.data.ImageUrlHelper;
import com.dalveren.live.livestreaming.ktx.DimenUtils;
import com.dalveren.live.livestreaming.LiveStreamingHolder;
import com.dalveren.live.livestreaming.util.MeasureUtils;
import com.dalveren.live.livestreaming.util.ResourceUtils;
import com.dalveren.live.livestreaming.util.SessionUtils;
import com.dalveren.tw.dfpluginshopee7.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class LeaderBoardEntranceViewV2 extends FrameLayout {

    /**
     * Category ids 1 to 7 map to label string resources; id 8 (overall) has its own format in
     * bindEntrance, and any other id falls back to the host top-streamer string.
     */
    public static final HashMap<Integer, Integer> CATEGORY_TITLE_IDS = new HashMap<Integer, Integer>() {
        {
            put(1, R.string.live_streaming_leaderboard_viewer_category_fashion);
            put(2, R.string.live_streaming_leaderboard_viewer_category_fmcg);
            put(3, R.string.live_streaming_leaderboard_viewer_category_electronic);
            put(4, R.string.live_streaming_leaderboard_viewer_category_lifestyle);
            put(5, R.string.live_streaming_leaderboard_viewer_category_kol_creator);
            put(6, R.string.live_streaming_leaderboard_viewer_category_rising_star);
            put(7, R.string.live_streaming_leaderboard_revamp_cat_beauty);
        }
    };

    /**
     * Fixed English names used only for tracking, ids 1 to 8; bindEntrance reports any id missing
     * here as Default.
     */
    public static final HashMap<Integer, String> CATEGORY_NAMES = new HashMap<Integer, String>() {
        {
            put(1, "Fashion");
            put(2, "FMCG");
            put(3, "Electronic");
            put(4, "Lifestyle+");
            put(5, "KOL/Creator");
            put(6, "Rising Star");
            put(7, "Beauty");
            put(8, "Overall");
        }
    };

    public LSRobotoTextView tagNameView;
    public ImageView iconView;
    public ConstraintLayout container;
    public ImageView stripView;
    /**
     * One instance reused across binds: each bindEntrance overwrites its fields and
     * getEntranceTrackData returns it.
     */
    public final EntranceTrackData trackData = new EntranceTrackData();

    public EntranceTrackData getEntranceTrackData() {
        return trackData;
    }

    public void setLeaderBoardEntranceListener(final EntranceListener listener) {
        this.listener = listener;
    }

    public EntranceListener listener;

    /**
     * Holds the most recent strip sweep; every call that passes the shown check replaces it with a
     * new animator.
     */
    public ValueAnimator entranceAnimator;

    public LeaderBoardEntranceViewV2(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // FrameLayout skips onDraw by default; clearing this flag lets the rounded clip in onDraw
        // run.
        setWillNotDraw(false);
        View view = null;
        // If inflation throws, resources are ensured for the context and inflation is tried once
        // more; a second failure propagates out of the constructor.
        try {
            view = inflate(context, R.layout.live_streaming_leader_board_entrance_v2, this);
        } catch (Throwable e) {
            ResourceUtils.ensureResources(context);
            view = inflate(context, R.layout.live_streaming_leader_board_entrance_v2, this);
        }
        ClickUtils.setOnClickListener(view, new AnchorAuctionAction(this, 2));
        tagNameView = view.findViewById(R.id.rtv_tag_name);
        iconView = view.findViewById(R.id.img_entrance_icon);
        container = view.findViewById(R.id.leaderboard_entrance_container);
        stripView = view.findViewById(R.id.img_strip);
    }

    public final void startStripAnimation() {
        // The strip sweep is played only while the store has no "shown" flag for the current key
        LiveCommonStore store = LiveStreamingHolder.getInstance().getStore();
        Objects.requireNonNull(store);
        String userKey = SessionUtils.getUserKey();
        boolean needAnim;
        // A missing entry counts as not shown, and a failed lookup plays the sweep rather than
        // skipping it.
        try {
            Boolean shown = store.leaderBoardStripShown.get(userKey);
            needAnim = shown == null || !shown;
        } catch (Throwable e) {
            e.printStackTrace();
            needAnim = true;
        }
        if (!needAnim) {
            return;
        }
        // The flag is written before the sweep starts, so later calls for the same user key return
        // early even if this sweep is cut short; a failed write is only logged and the sweep still
        // plays.
        LiveCommonStore saveStore = LiveStreamingHolder.getInstance().getStore();
        Objects.requireNonNull(saveStore);
        try {
            saveStore.leaderBoardStripShown.put(SessionUtils.getUserKey(), Boolean.TRUE);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Unspecified measure specs give the natural widths of the container and strip even before
        // they have been laid out.
        container.measure(MeasureUtils.getUnspecifiedMeasureSpec(), MeasureUtils.getUnspecifiedMeasureSpec());
        int parentWidth = container.getMeasuredWidth();
        stripView.measure(MeasureUtils.getUnspecifiedMeasureSpec(), MeasureUtils.getUnspecifiedMeasureSpec());
        // The strip travels from just off the container's left edge to its right edge, e.g. a 60px
        // strip in a 200px container moves its translationX from -60 to 200.
        entranceAnimator = ValueAnimator.ofFloat(-stripView.getMeasuredWidth(), parentWidth);
        entranceAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        entranceAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                stripView.setTranslationX((Float) animation.getAnimatedValue());
            }
        });
        entranceAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The strip is visible only while the sweep runs and is GONE afterwards.
                stripView.setVisibility(GONE);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                stripView.setVisibility(VISIBLE);
            }

        });
        entranceAnimator.setDuration(1000);
        entranceAnimator.start();
    }


    /**
     * Icon set whenever no campaign or category label applies.
     */
    public int defaultIconRes = R.drawable.live_streaming_ic_leader_board_entrance_default;

    /**
     * Handles of campaign image loads started by bindEntrance; the same list is passed to each
     * ImageLoadListener.
     */
    public final ArrayList<Object> pendingLoads = new ArrayList<>();

    public final void bindEntrance(LeaderBoardInfo leaderBoardInfo) {
        if (leaderBoardInfo == null) {
            return;
        }
        // INVISIBLE keeps the layout space while the label is prepared; a campaign bind leaves it
        // like this here.
        setVisibility(INVISIBLE);
        boolean valid = false;
        boolean wait = false;
        int catId = leaderBoardInfo.categoryId;
        long count = leaderBoardInfo.rank;
        switch (leaderBoardInfo.type) {
            // Type 1 is a campaign: the label formats the rank and campaign name, with a null name
            // shown as empty. Without a campaign, valid stays false and the default label is used.
            case 1:
                if (leaderBoardInfo.campaign != null) {
                    String name = leaderBoardInfo.campaign.name == null ? "" : leaderBoardInfo.campaign.name;
                    tagNameView.setText(ResourceUtils.getString(R.string.live_streaming_leaderboard_revamp_entrance_camp, count, name));
                    valid = true;
                    wait = true;
                    // wait skips both the sweep and showing the view below, leaving both to the
                    // image load path.
                    Object imageLoadTag = LiveStreamingHolder.getImageLoader().with(getContext())
                            .load(ImageUrlHelper.getImageUrl(leaderBoardInfo.campaign.image))
                            .into(new ImageLoadListener(LeaderBoardEntranceViewV2.this, pendingLoads));
                    pendingLoads.add(imageLoadTag);
                }
                break;
            case 2:
            case 3:
                // Category 8 is the overall board and gets its rank as a string. Other ids format
                // the rank with a category title, e.g. catId 3 and rank 5 uses the electronic
                // title with 5.
                if (catId == 8) {
                    tagNameView.setText(ResourceUtils.getString(R.string.live_streaming_leaderboard_revamp_entrance_overall, String.valueOf(count)));
                } else {
                    Integer ID = CATEGORY_TITLE_IDS.get(catId);
                    String hostEntrancePrefix = ResourceUtils.getString(R.string.live_streaming_leaderboard_host_top_streamer_entrance);
                    String category = ID != null ? ResourceUtils.getString(ID) : hostEntrancePrefix;
                    tagNameView.setText(ResourceUtils.getString(R.string.live_streaming_leaderboard_revamp_entrance_cat, count, category));
                }
                valid = true;
                break;
        }
        // For an unhandled type, or type 1 without a campaign, this branch (rank 0) or the next
        // one (any other rank) sets the same default icon and label.
        if (!valid && leaderBoardInfo.rank == 0) {
            iconView.setImageDrawable(ResourceUtils.getDrawable(defaultIconRes));
            tagNameView.setText(ResourceUtils.getString(R.string.live_streaming_leaderboard_revamp_entrance_default));
            valid = true;
        }
        if (!valid) {
            iconView.setImageDrawable(ResourceUtils.getDrawable(defaultIconRes));
            tagNameView.setText(ResourceUtils.getString(R.string.live_streaming_leaderboard_revamp_entrance_default));
        }
        // Text starts at 11sp and drops to 10sp when its measured width at 11sp reaches 140dp,
        // e.g. a label measuring 150dp ends at 10sp.
        tagNameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        if ((int) tagNameView.getPaint().measureText(tagNameView.getText().toString()) >= DimenUtils.dpToPx(140)) {
            tagNameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        }
        container.setBackground(ResourceUtils.getDrawable(R.drawable.live_streaming_bg_top_streamer_entance_v2));
        // Only non-campaign binds play the sweep and become visible here.
        if (!wait) {
            startStripAnimation();
            setVisibility(VISIBLE);
        }

        //for track data
        trackData.categoryId = leaderBoardInfo.categoryId;
        trackData.entranceType = leaderBoardInfo.type;
        CharSequence text = tagNameView.getText();
        // displayText copies the final label, including the default text when no branch matched.
        trackData.displayText = text == null ? "" : text.toString();
        switch (leaderBoardInfo.type) {
            case 1:
                // A campaign with a null name records null here, which getCategoryName later turns
                // into an empty string; a missing campaign records an empty string.
                trackData.categoryName = leaderBoardInfo.campaign != null ? leaderBoardInfo.campaign.name : "";
                break;
            case 2:
            case 3:
                // A category id with no name in CATEGORY_NAMES is tracked as Default.
                String name = CATEGORY_NAMES.get(trackData.categoryId);
                if (TextUtils.isEmpty(name)) {
                    name = "Default";
                }
                trackData.categoryName = name;
                break;
            default:
                trackData.categoryName = "Default";
                break;
        }
    }

    /**
     * The path is reset and rebuilt on every draw, so it always matches the current size.
     */
    public Path clipPath = new Path();

    public float cornerRadius = DimenUtils.dpToPx(50);

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        clipPath.reset();
        clipPath.addRoundRect(0, 0, getWidth(), getHeight(), cornerRadius, cornerRadius, Path.Direction.CCW);
        // The clip is set after this view's own drawing, so it stays on the canvas for the
        // children drawn next and gives them the rounded shape.
        canvas.clipPath(clipPath);
    }


    /**
     * Tracking snapshot filled by bindEntrance; its getters replace a null string with an empty
     * one and store that back before returning it.
     */
    public static final class EntranceTrackData {
        public String displayText = "";
        public String categoryName = "";
        public int categoryId = 0;
        public int entranceType = 0;

        public final String getText() {
            if (displayText == null) {
                displayText = "";
            }
            return displayText;
        }

        public final String getCategoryName() {
            if (categoryName == null) {
                categoryName = "";
            }
            return categoryName;
        }
    }

    public interface EntranceListener {
        void onEntranceUpdate();
    }
}
