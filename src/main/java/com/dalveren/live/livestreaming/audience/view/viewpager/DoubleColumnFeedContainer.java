/*
 * Builds the top tab screen: a tab indicator over a horizontal pager whose first page is the
 * landing (double column) list and whose second is the full-screen room pager. The constructor
 * inflates the layout, fails fast if any required view is missing, and wires adapter, navigator,
 * listeners and a swipe interceptor linking the tab pager to the room pager. The flags
 * createTabShown, liveTabShown and extraTabShown remember which buttons were turned on, so
 * showAllViews, exitPipMode and portrait orientation can restore exactly those after hideAllViews,
 * picture-in-picture or landscape hid them. bindStreamingMode records the mode and tracking
 * parameters, passes them to both pages and sends an impression event. An incentive bubble can be
 * shown once, anchored to the start-live button.
 */
package com.dalveren.live.livestreaming.audience.view.viewpager;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.dalveren.live.livestreaming.LiveStreamingHolder;
import com.dalveren.live.livestreaming.anchor.coin.tool.ClickUtils;
import com.dalveren.live.livestreaming.audience.fragment.FragmentClickListener;
import com.dalveren.live.livestreaming.base.streamingmode.StreamingMode;
import com.dalveren.live.livestreaming.common.view.RoundCommonBubbleLayout;
import com.dalveren.live.livestreaming.common.view.RoundCommonBubbleView;
import com.dalveren.live.livestreaming.common.view.sharp.SharpDirection;
import com.dalveren.live.livestreaming.databinding.FeedBinding;
import com.dalveren.live.livestreaming.feature.incentive.IncentiveTaskInfo;
import com.dalveren.live.livestreaming.feature.indicator.SSZLiveIndicator;
import com.dalveren.live.livestreaming.feature.indicator.buildins.commonnavigator.CommonNavigator;
import com.dalveren.live.livestreaming.feature.tracking.AudienceTracker;
import com.dalveren.live.livestreaming.feature.tracking.CommentTracker;
import com.dalveren.live.livestreaming.ktx.DimenUtils;
import com.dalveren.live.livestreaming.util.LiveStreamingLocale;
import com.dalveren.live.livestreaming.util.MeasureUtils;
import com.dalveren.live.livestreaming.util.ResourceUtils;
import com.dalveren.live.livestreaming.util.StreamingSession;
import com.dalveren.live.livewrapper.abtest.AbTestConfig;
import com.dalveren.tw.dfpluginshopee7.R;

import java.util.ArrayList;
import java.util.Arrays;

public class DoubleColumnFeedContainer extends ConstraintLayout {

    /**
     * Non-null once the constructor returns, since construction throws otherwise; every method
     * here uses it without checking.
     */
    public FeedBinding binding;
    public LandingPageTabView landingPageTabView;
    /**
     * Second tab page; it is placed directly into the tab pager, or wrapped in
     * fullScreenParentView when the full-screen container experiment is on.
     */
    public CubePagerView fullScreenCubePager;
    /**
     * Null unless the full-screen container experiment was on at construction.
     */
    public FullScreenContainer fullScreenParentView;

    // incentive bubble
    public RoundCommonBubbleView incentiveBubble;

    /**
     * Resolved once when the class loads; the order matches the tab pages, so "discover" titles
     * the landing list and "for you" titles the room pager.
     */
    public static final String[] defaultTabNames = {
            ResourceUtils.getString(R.string.live_streaming_discover),
            ResourceUtils.getString(R.string.live_streaming_for_you)};
    /**
     * A mutable copy, so changing the titles never alters the shared static array.
     */
    public final ArrayList<String> tabTitles = new ArrayList<>(Arrays.asList(defaultTabNames));
    public int selectedTab = -1;
    /**
     * Set by showCreateStreamingTab; makes showAllViews and portrait mode restore the start-live
     * button.
     */
    public boolean createTabShown = false;
    /**
     * Set when the search entry is enabled in bindStreamingMode; controls the search button, not a
     * live tab.
     */
    public boolean liveTabShown = false;
    /**
     * Controls the close button on restore; nothing here sets it to true.
     */
    public boolean extraTabShown = false;

    public RoundCommonBubbleLayout bubbleContainer = null;
    public StreamingMode streamingMode = StreamingMode.IN_HOMEPAGE;
    public JsonArray trackingParams = new JsonArray();
    /** Whether the live screen shows its back button in the tabs. */
    public boolean backButtonShown = false;
    /** The landing page (the double column list) of the tabs: whether it is shown. */
    public LandingPageState landingPageState = new LandingPageState();

    /**
     * Sets the tabs up for the screen's mode; the sessions that the viewer watched before the screen
     * opened (previousSessionIds, when any) go with the tabs' tracking.
     */
    public void setup(StreamingMode mode, JsonObject previousSessionIds) {
        // An empty or null set of previous sessions gives an empty tracking array instead of an
        // array holding an empty object.
        JsonArray params = new JsonArray();
        if (previousSessionIds != null && previousSessionIds.size() > 0) {
            params.add(previousSessionIds);
        }
        bindStreamingMode(mode, params);
    }

    /** Whether the double column list shows now. */
    public boolean isDoubleColumnShowing() {
        // Both conditions are needed: the container may be visible while the landing list is not.
        return getVisibility() == View.VISIBLE && landingPageState != null && landingPageState.isDisplayed;
    }

    /** Picture-in-picture shows only the room: the tabs' views go. */
    public void enterPipMode() {
        hideAllViews();
        if (binding != null && binding.backButton != null) {
            binding.backButton.setVisibility(View.GONE);
        }
    }

    public void exitPipMode() {
        showAllViews();
        // The back button returns only when it was shown before entering picture-in-picture.
        if (backButtonShown && binding != null && binding.backButton != null) {
            binding.backButton.setVisibility(View.VISIBLE);
        }
    }

    public DoubleColumnFeedContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * A ViewStub can be inflated only once, so the inflated layout is cached and reused.
     */
    private RoundCommonBubbleLayout getBubbleContainer() {
        if (null == bubbleContainer) {
            bubbleContainer = (RoundCommonBubbleLayout) binding.bubbleStub.inflate();
        }
        return bubbleContainer;
    }

    public final void showIncentiveBubble(final IncentiveTaskInfo data) {
        // Requires the start-live button to be visible as the bubble's anchor; if it is hidden,
        // nothing is created and a later call can try again.
        if (null == incentiveBubble) {
            final RoundCommonBubbleLayout container = getBubbleContainer();
            View sharedAnchor = binding.startLiveButton;
            ConstraintLayout parent = binding.layout;
            if (null != container && null != sharedAnchor
                    && sharedAnchor.getVisibility() == View.VISIBLE) {
                // The bubble points up from the anchor, sized to its text on one line, with the
                // padding leaving room for the pointer.
                incentiveBubble = container.createBubble(getContext());
                container.setVisibility(View.VISIBLE);
                incentiveBubble.getSharpViewProxy().setDirection(SharpDirection.TOP);
                incentiveBubble.setDefaultRightMargin((int) DimenUtils.dpToPx(4));

                String text = ResourceUtils
                        .getString(R.string.live_streaming_streamer_incentive_task_full_screen_bubble,
                                data.count);
                incentiveBubble.setText(text);

                incentiveBubble.setPadding((int) DimenUtils.dpToPx(20), (int) DimenUtils.dpToPx(17),
                        (int) DimenUtils.dpToPx(20), (int) DimenUtils.dpToPx(10));
                incentiveBubble.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
                incentiveBubble.getLayoutParams().width = LayoutParams.WRAP_CONTENT;
                incentiveBubble.setSingleLine(true);
                incentiveBubble.setMaxLines(1);
                incentiveBubble.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);

                RoundCommonBubbleView bubbleView = incentiveBubble;
                bubbleView.prepare();
                // Dismissal removes the view from the container but keeps the field, so no second
                // bubble appears.
                bubbleView.show(parent, sharedAnchor, new RoundCommonBubbleView.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        container.removeBubble(incentiveBubble);
                    }
                });

                // Reported only after the bubble is actually shown.
                LiveStreamingHolder.getInstance().getIncentiveService().onBubbleShown(data.id);
            }
        }
    }


    public void setDoubleColumnCubePagerCallback(CubePagerCallback callback) {
        // Has no effect when the room pager is absent.
        if (fullScreenCubePager != null) {
            fullScreenCubePager.setDoubleColumnCubePagerCallBack(callback);
        }
    }

    /**
     * Hides buttons without touching the shown flags, so showAllViews can bring back the same set
     * later.
     */
    public final void hideAllViews() {
        binding.viewPager.setScrollable(false);
        binding.indicator.setVisibility(View.GONE);
        binding.startLiveButton.setVisibility(View.GONE);
        binding.closeButton.setVisibility(View.GONE);
        binding.searchButton.setVisibility(View.GONE);
    }

    public final boolean isCubePagerReady() {
        if (fullScreenCubePager != null) {
            // Reports the room pager's own ready flag; false when that pager is absent.
            return fullScreenCubePager.pagerReady;
        }

        return false;
    }

    public CubePager getFullScreenCubePager() {
        return fullScreenCubePager;
    }

    public ViewGroup getFullScreenParentView() {
        return fullScreenParentView;
    }

    public interface Callback {
    }

    public LandingPageTabView getLandingPageTabView() {
        return landingPageTabView;
    }

    public final void bindStreamingMode(StreamingMode mode, JsonArray trackingParams) {
        this.streamingMode = mode;
        this.trackingParams = trackingParams;
        Context context = getContext();
        // The homepage mode reports with an empty page name; every other mode uses the top tab
        // page name.
        String page = (streamingMode == StreamingMode.IN_HOMEPAGE) ? "" : "streaming_top_tab_page";

        // The impression carries one viewed object holding the current streaming id and the source
        // the viewer came from.
        JsonObject objectParams = new JsonObject();
        objectParams.addProperty("ctx_streaming_id", StreamingSession.getInstance().streamingId);
        objectParams.addProperty("ctx_from_source", StreamingSession.getInstance().getFromSource());

        // viewed_objects
        JsonArray viewedObjects = new JsonArray();
        viewedObjects.add(objectParams);

        // other
        JsonObject other = new JsonObject();
        other.add("viewed_objects", viewedObjects);

        CommentTracker
                .trackEvent(context, "impression", page, "", "live_streaming_top_tabs", other);

        // A positive search entry config shows the search button, reports that entry, and marks it
        // for later restore.
        if (AbTestConfig.getSearchEntryConfig() > 0) {
            liveTabShown = true;
            binding.searchButton.setVisibility(View.VISIBLE);
            AudienceTracker.reportSearchEntry(getContext(), true);
        }

        // Both pages take the same mode; the landing list also takes the tracking parameters.
        if (landingPageTabView != null) {
            landingPageTabView.streamingMode = this.streamingMode;
            landingPageTabView.trackingParams = this.trackingParams;
        }

        if (fullScreenCubePager != null) {
            fullScreenCubePager.streamingMode = this.streamingMode;
        }
    }

    public final void updateForOrientation(Configuration configuration) {
        // A null configuration is treated as portrait. Landscape hides the same views as
        // hideAllViews, and portrait restores them as showAllViews does.
        if (configuration != null && configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // hide all
            binding.viewPager.setScrollable(false);
            binding.indicator.setVisibility(View.GONE);
            binding.startLiveButton.setVisibility(View.GONE);
            binding.closeButton.setVisibility(View.GONE);
            binding.searchButton.setVisibility(View.GONE);
        } else {
            // show all
            binding.viewPager.setScrollable(true);
            binding.indicator.setVisibility(View.VISIBLE);
            if (createTabShown) {
                binding.startLiveButton.setVisibility(View.VISIBLE);
            }
            if (liveTabShown) {
                binding.searchButton.setVisibility(View.VISIBLE);
            }
            if (extraTabShown) {
                binding.closeButton.setVisibility(View.VISIBLE);
            }
        }
    }

    public final void showAllViews() {
        binding.viewPager.setScrollable(true);
        binding.indicator.setVisibility(View.VISIBLE);
        if (createTabShown) {
            binding.startLiveButton.setVisibility(View.VISIBLE);
        }
        if (liveTabShown) {
            binding.searchButton.setVisibility(View.VISIBLE);
        }
        if (extraTabShown) {
            binding.closeButton.setVisibility(View.VISIBLE);
        }
    }

    public final void showCreateStreamingTab() {
        createTabShown = true;
        Context context = getContext();
        // Unused below; the impression names its page directly.
        StreamingMode mode = StreamingMode.IN_HOMEPAGE;

        // object params
        JsonObject objectParams = new JsonObject();
        objectParams.addProperty("ctx_streaming_id", StreamingSession.getInstance().streamingId);
        objectParams.addProperty("ctx_from_source", StreamingSession.getInstance().getFromSource());

        // viewed_objects
        JsonArray viewedObjects = new JsonArray();
        viewedObjects.add(objectParams);

        // other
        JsonObject other = new JsonObject();
        other.add("viewed_objects", viewedObjects);

        CommentTracker.trackEvent(context, "impression", "streaming_top_tab_page", "",
                "create_streaming",
                other);
        // The flag set above makes later restores show this button again.
        binding.startLiveButton.setVisibility(View.VISIBLE);
    }

    public DoubleColumnFeedContainer(Context context, AttributeSet attrs, int defStyle) {
        // The defStyle argument is not passed on; 0 is used.
        super(context, attrs, 0);
        // The layout is inflated without attaching and then added, so its root becomes the only
        // child of this container.
        View root = LayoutInflater.from(getContext())
                .inflate(R.layout.live_streaming_audience_fullscreen_doublecolumn_indicator, this,
                        false);
        addView(root);
        // The lookups are nested, and id always holds the last ID tried, so a missing view is
        // named in the exception; e.g. if the search view is absent, id is R.id.iv_live_search
        // when control falls through.
        int id = R.id.indicator;
        SSZLiveIndicator indicator = root.findViewById(id);

        if (null != indicator) {
            id = R.id.iv_live_close;
            ImageView close = root.findViewById(id);

            if (null != close) {
                id = R.id.iv_live_search;
                ImageView search = root.findViewById(id);

                if (null != search) {
                    id = R.id.iv_start_live;
                    ImageView action = root.findViewById(id);

                    if (null != action) {
                        // The root is used as the bubble's parent layout, so the layout's root
                        // must be a ConstraintLayout.
                        ConstraintLayout layout = (ConstraintLayout) root;

                        id = R.id.tab_item_viewpager;
                        TopTabsViewpager pager = root.findViewById(id);

                        if (null != pager) {
                            id = R.id.vs_dc_bubble_incentive_activity;
                            ViewStub viewStub = root.findViewById(id);

                            if (null != viewStub) {
                                binding = new FeedBinding(indicator, close, search, action, layout,
                                        pager, viewStub);

                                landingPageTabView = new LandingPageTabView(context);
                                fullScreenCubePager = new CubePagerView(context);
                                fullScreenCubePager.setId(R.id.live_cubePager_for_doublecolumn);

                                if (!AbTestConfig.isBackgroundDisabled()) {
                                    fullScreenCubePager.setBackground(MeasureUtils.getDefaultBackground());
                                }

                                ViewGroup cubePagerParentView = fullScreenCubePager;
                                if (AbTestConfig.fullScreenContainerFlag || AbTestConfig.isFullScreenContainerEnabled()) {
                                    fullScreenParentView = new FullScreenContainer(context);
                                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                                            FrameLayout.LayoutParams.MATCH_PARENT,
                                            FrameLayout.LayoutParams.MATCH_PARENT);
                                    fullScreenParentView.addView(fullScreenCubePager, lp);
                                    fullScreenParentView.setFullScreenCubePager(fullScreenCubePager);
                                    cubePagerParentView = fullScreenParentView;
                                }

                                // The page order must match tabTitles: the landing list first,
                                // then the room pager or its wrapper.
                                ArrayList<View> pageViews = new ArrayList<>();
                                pageViews.add(landingPageTabView);
                                pageViews.add(cubePagerParentView);

                                TabPagerAdapter adapter = new TabPagerAdapter(tabTitles, pageViews);
                                CommonNavigator navigator = new CommonNavigator(context);
                                navigator.setAdapter(new TitleAdapter(this));
                                binding.indicator.setNavigator(navigator);

                                // The top margin equals the status bar height, so the tabs start
                                // below the status bar.
                                MarginLayoutParams mlp = (ConstraintLayout.LayoutParams) binding.indicator.getLayoutParams();
                                mlp.topMargin = LiveStreamingLocale.getStatusBarHeight(context, false
                                );
                                binding.indicator.setLayoutParams(mlp);

                                LinearLayout titleContainer = navigator.getTitleContainer();
                                GradientDrawable dividerDrawable = new GradientDrawable();
                                // The divider is drawn by nothing visible; its 24 dp width only
                                // spaces the titles apart.
                                dividerDrawable.setSize((int) DimenUtils.dpToPx(24), 1);
                                titleContainer.setDividerDrawable(dividerDrawable);

                                binding.viewPager.setAdapter(adapter);
                                binding.indicator.setViewPager(binding.viewPager);

                                // The screen opens on the room pager tab, and setShowing marks
                                // that pager as visible to match.
                                binding.viewPager.setCurrentItem(1);
                                fullScreenCubePager.setShowing(true);

                                binding.viewPager.addOnPageChangeListener(new TabPageListener(this, context));

                                binding.startLiveButton
                                        .setOnClickListener(new FragmentClickListener(this, context, 1));

                                ClickUtils.setOnClickListener(binding.searchButton,
                                        new TabTrackingClick(this, context));

                                // Links the tab pager to the room pager so that swipes can be
                                // routed between the two.
                                binding.viewPager.setCubePageForSwipeInterceptor(fullScreenCubePager);

                                return;
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup fails; the message uses the resource name of the first
        // missing ID.
        String name = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

}
