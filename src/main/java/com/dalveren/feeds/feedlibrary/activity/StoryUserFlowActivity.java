/*
 * Hosts a full-screen story viewer that pages horizontally through users, hashtags or collections,
 * with one StoryPageView per page taken from a shared pool. Setup runs in a fixed order: parse the
 * entry parameters into enterModel and start data loading, then build the swipe-back layout and
 * pager adapter, then attach listeners and jump to the start index. EventBus events from the React
 * Native side update enterModel, grow the page list or are forwarded to the current page, matched
 * by session ID where they carry one. Closing scales the layout toward the entry point and
 * finishes after 150 ms. Sticker stories can show an overlay React view, tracked by isReactShowing
 * and reactView.
 */
package com.dalveren.feeds.feedlibrary.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.devspark.robototextview.widget.RobotoTextView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.dalveren.feeds.feedlibrary.R;
import com.dalveren.feeds.feedlibrary.data.config.FeedDataConfig;
import com.dalveren.feeds.feedlibrary.myokhttp.okhttp.StorySessionReporter;
import com.dalveren.feeds.feedlibrary.myokhttp.tools.NetworkUtils;
import com.dalveren.feeds.feedlibrary.story.createflow.post.entity.FeedStoryStateParam;
import com.dalveren.feeds.feedlibrary.story.userflow.StoryAnimationHelper;
import com.dalveren.feeds.feedlibrary.story.userflow.StoryDataManager;
import com.dalveren.feeds.feedlibrary.story.userflow.StoryDataUtil;
import com.dalveren.feeds.feedlibrary.story.userflow.StoryParamsHelper;
import com.dalveren.feeds.feedlibrary.story.userflow.StoryTypeChecker;
import com.dalveren.feeds.feedlibrary.story.userflow.StoryUserFlowManager;
import com.dalveren.feeds.feedlibrary.story.userflow.StoryUserFlowStickerHelper;
import com.dalveren.feeds.feedlibrary.story.userflow.exoplayer.ExoPlayerManager;
import com.dalveren.feeds.feedlibrary.story.userflow.exoplayer.PlayModel;
import com.dalveren.feeds.feedlibrary.story.userflow.model.StoryBasicModel;
import com.dalveren.feeds.feedlibrary.story.userflow.model.StoryUserItem;
import com.dalveren.feeds.feedlibrary.story.userflow.model.entity.StoryPollingItem;
import com.dalveren.feeds.feedlibrary.story.userflow.model.entity.StoryQuizItem;
import com.dalveren.feeds.feedlibrary.story.userflow.model.rn.RnCollcectionInsertParam;
import com.dalveren.feeds.feedlibrary.story.userflow.model.rn.RnCollectionLocation;
import com.dalveren.feeds.feedlibrary.story.userflow.model.rn.RnFollowParams;
import com.dalveren.feeds.feedlibrary.story.userflow.model.rn.RnShareStickerResult;
import com.dalveren.feeds.feedlibrary.story.userflow.model.rn.RnStoryBasicParam;
import com.dalveren.feeds.feedlibrary.story.userflow.model.rn.RnUserInsertParam;
import com.dalveren.feeds.feedlibrary.story.userflow.model.rn.RnUserLocation;
import com.dalveren.feeds.feedlibrary.story.userflow.model.rn.StoryCollectionModel;
import com.dalveren.feeds.feedlibrary.story.userflow.model.rn.StoryEnterModel;
import com.dalveren.feeds.feedlibrary.story.userflow.model.rn.StoryUserModel;
import com.dalveren.feeds.feedlibrary.story.userflow.quality.StoryContentQualitiyReporter;
import com.dalveren.feeds.feedlibrary.story.userflow.rn.RnFollowStatusListener;
import com.dalveren.feeds.feedlibrary.story.userflow.tracking.StoryTrackingHelper;
import com.dalveren.feeds.feedlibrary.story.userflow.ui.StoryPageTransformer;
import com.dalveren.feeds.feedlibrary.story.userflow.ui.StoryPageView;
import com.dalveren.feeds.feedlibrary.story.userflow.ui.StoryPageViewPool;
import com.dalveren.feeds.feedlibrary.story.userflow.ui.StoryViewPager;
import com.dalveren.feeds.feedlibrary.story.userflow.ui.UserStoryTopContainer;
import com.dalveren.feeds.feedlibrary.story.userflow.ui.ViewPager;
import com.dalveren.feeds.feedlibrary.story.util.ScreenSizeUtil;
import com.dalveren.feeds.feedlibrary.story.util.StoryNetworkState;
import com.dalveren.feeds.feedlibrary.util.ActivityUtils;
import com.dalveren.feeds.feedlibrary.util.DensityUtil;
import com.dalveren.feeds.feedlibrary.util.FeedLogger;
import com.dalveren.feeds.feedlibrary.util.TextFormatter;
import com.dalveren.feeds.feedlibrary.view.widget.swipeback.SwipeBackLayout;
import com.dalveren.navigator.JsonUtils;
import com.dalveren.sdk.SdkManager;
import com.dalveren.sdk.modules.app.react.ReactViewProvider;
import com.dalveren.sdk.modules.ui.react.ReactViewHolder;
import com.dalveren.sz.szwidget.base.viewpager.ViewPagerScroller;

import java.util.ArrayList;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * NetworkUtils calls onNetworkChanged while the activity is between onResume and onPause, because
 * the listener is registered and unregistered in those two callbacks.
 */
public class StoryUserFlowActivity extends BaseStoryActivity implements NetworkUtils.NetworkStateListener {
    /**
     * Static, so a newly created instance overwrites the value held by any older one; onDestroy
     * passes it to StorySessionReporter.onSessionEnd.
     */
    public static String sessionId;
    private StoryViewPager viewPager;
    private StoryDataManager storyDataManager;
    private UserStoryTopContainer topContainer;
    private ExoPlayerManager exoPlayerManager;
    private SwipeBackLayout swipeBackLayout;
    private StoryEnterModel enterModel;
    private boolean isScrolling = false;
    private StoryPageViewPool pageViewPool = new StoryPageViewPool();
    private RnFollowStatusListener rnFollowListener = new RnFollowStatusListener();
    /**
     * Starts at -100, well below the 0.2 close threshold, so a swipe that finishes before any
     * position change never closes the story.
     */
    private float swipeProgress = -100;
    /**
     * Set by the pager's onEdgeReached callback; after that, a drop in scroll pixels closes the
     * story.
     */
    private boolean shouldCloseOnScroll = false;
    /**
     * Holds the largest positionOffsetPixels seen so far, not a page index.
     */
    private int maxScrolledIndex = 0;
    /**
     * Makes closeStory run once; later calls return before reporting or animating again.
     */
    private boolean isClosing = false;
    /**
     * True only until the end of the first onResume, so the entry scale-in animation plays once.
     */
    private boolean isFirstResume = true;
    /**
     * Set when a page asks to switch itself, so the next scroll-direction callback does not report
     * the move as a user swipe.
     */
    private boolean isSwitchingPage = false;

    private FrameLayout rootContainer;
    /**
     * Created on the thread that constructs the activity, so delayed finish() calls run on that
     * thread.
     */
    private Handler mainHandler = new Handler(Looper.myLooper());
    /**
     * Static, so it carries the last known network state from one instance to the next; the -1
     * start differs from any state other than -1.
     */
    private static int lastNetworkState = -1;
    private boolean isReactShowing = false;
    /**
     * Non-null only between showReactView creating a view and hideReactView destroying it.
     */
    private ReactViewHolder reactView;

    static {
        // Runs once, when the class loads, so NetworkUtils reads its state from StoryNetworkState
        // before any instance exists.
        NetworkUtils.setStateProvider(new StoryNetworkState());
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Full-screen window flags are set only when the device has no notch and counts as a
        // full-screen device; every other case keeps the default window.
        if (!ScreenSizeUtil.isNotchScreen(StoryUserFlowActivity.this, true)) {
            if (ScreenSizeUtil.isFullScreenDevice(StoryUserFlowActivity.this)) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_story_user_flow);
        ActivityUtils.onActivityCreated();
        try {
            // A failure anywhere in setup is logged and the activity finishes.
            initStoryData();
            initViews();
            initListeners();
        } catch (Throwable e) {
            FeedLogger.error(e, "exception StoryUserFlowActivity onCreate");
            finish();
        }
    }

    public void initStoryData() {
        // Written through the instance but stored in the static field, so the ID is shared by
        // every instance of this activity.
        StoryUserFlowActivity.this.sessionId = UUID.randomUUID().toString();
        // Registered before enterModel is parsed, so onDestroy must still unregister when parsing
        // throws and enterModel stays null.
        EventBus.getDefault().register(this);
        shouldCloseOnScroll = false;
        isClosing = false;
        StoryUserFlowActivity.this.swipeProgress = -100;
        // Reset before a new session starts, so shared manager state from an earlier flow is
        // cleared before any data loads.
        StoryUserFlowManager.getInstance().reset();
        storyDataManager = new StoryDataManager();
        storyDataManager.init();
        exoPlayerManager = ExoPlayerManager.getInstance();
        JsonObject param = getParams();

        // In run mode 0 the intent parameters are replaced by the parameters from
        // StoryParamsHelper.getTestParams(1).
        if (FeedDataConfig.runMode == 0) {
            String json = StoryParamsHelper.getTestParams(1);
            param = new JsonParser().parse(json).getAsJsonObject();
        }
        FeedLogger.debug("StoryUserFlowActivity", "get params " + param.toString());
        FeedLogger.debug("StoryUserFlowActivity", "initDataModel " + param.toString());

        RnStoryBasicParam basicParam = JsonUtils.fromJson(param, RnStoryBasicParam.class);
        // The outer parameters carry the entry model as nested data, so they are parsed twice:
        // first the wrapper, then its data into StoryEnterModel.
        this.enterModel = JsonUtils.fromJson(basicParam.getData(), StoryEnterModel.class);
        this.enterModel.initData(basicParam);
        FeedLogger.debug("StoryUserFlowActivity", "initDataModel result " + enterModel.getStoryId() + "," + enterModel.getUserId());
        // The start index is stored in the story data before loading, so the data loader and
        // initListeners both read the same index.
        int dataIndex = StoryDataUtil.getStartIndex(enterModel);
        storyDataManager.getStoryData().setCurrentDataIndex(dataIndex);
        storyDataManager.loadData(enterModel, dataIndex);
        StoryUserFlowManager.getInstance().startSession();

        SdkManager.getEventModule().register("onFollowStatusChange", this.rnFollowListener);

        // A null play model means the player singleton is reset for this flow; otherwise the
        // existing model is only set to null and the player is left as it is.
        if (StoryUserFlowManager.getInstance().getPlayModel() == null) {
            FeedLogger.debug("StoryUserFlowActivity", "activity reuse");
            ExoPlayerManager.getInstance().reset();
        } else {
            FeedLogger.debug("StoryUserFlowActivity", "activity clear model");
            StoryUserFlowManager.getInstance().setPlayModel((PlayModel) null);
        }
    }

    public ArrayList<View> getClickableViews() {
        // Returns an empty list rather than null when no page is shown, so callers can iterate
        // without a check.
        if (getCurrentPage() == null) return new ArrayList<>();

        return getCurrentPage().getClickableView();
    }

    private void initViews() {
        swipeBackLayout = findViewById(R.id.swipeBackLayout);
        rootContainer = findViewById(R.id.root_conatainer);
        viewPager = findViewById(R.id.view_pager_layout);
        topContainer = findViewById(R.id.bg_layout);

        // Direction mode 4, mask alpha 125 and factor 0.5 configure the swipe-to-close gesture;
        // the initial background alpha is derived from the same mask alpha.
        swipeBackLayout.setDirectionMode(4);
        swipeBackLayout.setMaskAlpha(125);
        swipeBackLayout.setSwipeBackFactor(0.5f);

        int maskColorAlpha = StoryDataUtil.getMaskAlpha(swipeBackLayout.getMaskAlpha(), 0);
        topContainer.setBackgroundColor(Color.argb(maskColorAlpha, 0, 0, 0));

        swipeBackLayout.setSwipeBackListener(new SwipeBackLayout.SwipeBackListener() {
            @Override
            public void onViewPositionChanged(View view, float xoffset, float yoffset) {
                // The mask fades as the swipe advances: with mask alpha 125 and xoffset 0.4, the
                // background alpha is 125 - 50 = 75.
                FeedLogger.debug("StoryUserFlowActivity", "onViewPositionChanged " + xoffset + "," + yoffset);
                updateSwipeScale(xoffset, true);

                boolean shouldEnableScroll = true;
                if (xoffset >= 0.2f) {
                    shouldEnableScroll = isScrolling;
                }

                // Stored so onSwipeFinished can decide whether the finished gesture went far
                // enough to close.
                swipeProgress = xoffset;
                int maskArlaph = swipeBackLayout.getMaskAlpha();
                topContainer.setBackgroundColor(Color.argb(maskArlaph - (int) (maskArlaph * xoffset), 0, 0, 0));
            }

            @Override
            public void onSwipeFinished(View view, boolean isEnd) {
                FeedLogger.debug("", "dbsmotth end " + isEnd);
                // Closes only when the gesture ends and it went at least 0.2: 0.35 closes, while
                // 0.1 restores scale 1 and leaves the story open.
                boolean shouldClose = swipeProgress >= 0.2f;
                if (isEnd && shouldClose) {
                    closeStory();
                } else {
                    updateSwipeScale(0, false);
                }
            }

            @Override
            public void onDragStateChanged(boolean isDrag) {
                // The drag state goes to both the page and the top container so both stop reacting
                // to normal touches during the drag.
                StoryPageView currentPage = getCurrentPage();
                if (currentPage == null) {
                    return;
                }
                currentPage.setDragState(isDrag);
                topContainer.setMoving(isDrag);
            }
        });

        viewPager.setVisibility(View.VISIBLE);
        viewPager.setOffscreenPageLimit(0);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // The page count depends on the entry type: type 0 counts users, type 3 counts
                // hashtags, and every other type counts collections.
                if (enterModel.getType() == 0) {
                    return enterModel.getUserModels().size();
                } else if (enterModel.getType() == 3) {
                    return enterModel.getHashtagList().size();
                } else {
                    return enterModel.getCollectionList().size();
                }
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Each page object is its own view, so identity comparison is enough.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // Pages come from the pool by position; the callback gives each page access to
                // this activity's model, player, data manager and navigation.
                StoryPageView storyPageView = pageViewPool.obtain(position, viewPager, new StoryPageView.StoryPageCallback() {
                    @Override
                    public void onClose(float xOffset, float yOffset) {
                        animateCloseThenFinish(xOffset, yOffset);
                    }

                    @Override
                    public StoryEnterModel getEnterModel() {
                        return StoryUserFlowActivity.this.enterModel;
                    }

                    @Override
                    public ExoPlayerManager getPlayerManager() {
                        return StoryUserFlowActivity.this.exoPlayerManager;
                    }

                    @Override
                    public String getPageSource() {
                        // Pages shown here get no source value.
                        return null;
                    }

                    @Override
                    public void setPagerEnabled(boolean isTouch) {
                        StoryUserFlowActivity.this.viewPager.setEnabled(isTouch);
                    }

                    @Override
                    public void switchPage(boolean isNext) {
                        // Set even when the target index is out of range, and cleared only by the
                        // next scroll-direction callback.
                        isSwitchingPage = true;
                        if (isNext) {
                            int index = viewPager.getCurrentItem() + 1;
                            // At the last page nothing happens: with 5 pages and current item 4,
                            // the index 5 is not below 5.
                            if (index < getCount()) {
                                viewPager.setCurrentItem(index);
                                FeedLogger.debug("StoryUserFlowActivity", "jump to next " + index);
                            }
                        } else {
                            int index = viewPager.getCurrentItem() - 1;
                            if (index >= 0) {
                                FeedLogger.debug("StoryUserFlowActivity", "jump to preview " + index);
                                viewPager.setCurrentItem(index);
                            }
                        }
                    }

                    @Override
                    public boolean isHostFinishing() {
                        return isFinishing();
                    }

                    @Override
                    public StoryDataManager getDataManager() {
                        return StoryUserFlowActivity.this.storyDataManager;
                    }

                    @Override
                    public void onShowReactView() {
                        showReactView();
                    }

                    @Override
                    public boolean isReactViewShowing() {
                        return StoryUserFlowActivity.this.isReactShowing;
                    }
                });
                // The pool view is added to the container before being returned, so
                // isViewFromObject can match it.
                container.addView(storyPageView);
                return storyPageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
                // Each removed page goes back to the pool under its position so it can be reused
                // later.
                pageViewPool.recycle(position, (StoryPageView) object);
            }
        });
        findViewById(R.id.react_close_view).setOnClickListener(v -> hideReactView());
        findViewById(R.id.react_thumbnail_view).setOnClickListener(v -> hideReactView());

        // A 200 ms linear scroller gives the same fixed speed to both swipes and switchPage jumps.
        ViewPagerScroller scroller = new ViewPagerScroller(this, new LinearInterpolator());
        scroller.setScrollDuration(200);
        viewPager.setScroller(scroller);
        viewPager.setPageTransformer(false, new StoryPageTransformer());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    private void initListeners() {
        topContainer.setCallback(new UserStoryTopContainer.TopContainerCallback() {

            @Override
            public void onLongPress(boolean isPressed) {
                if (getCurrentPage() == null) {
                    return;
                }

                // The page is told whether the swipe layout can still move horizontally, and then
                // the layout's moving flag is cleared.
                boolean canMoveX = swipeBackLayout.canMoveX();
                FeedLogger.debug("StoryUserFlowActivity", "onLongPressdd " + isPressed + "," + canMoveX);
                getCurrentPage().onLongPress(isPressed, canMoveX);
                swipeBackLayout.setMoving(false);
            }

            @Override
            public StoryDataManager getStoryDataManager() {
                return StoryUserFlowActivity.this.storyDataManager;
            }

            @Override
            public ArrayList<View> getClickableViews() {
                return StoryUserFlowActivity.this.getClickableViews();
            }
        });

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Tracks rising pixel offsets; once the edge callback has set shouldCloseOnScroll,
                // any decrease closes the story, as in 0, 30, 60 then 40.
                if (positionOffsetPixels >= maxScrolledIndex) {
                    maxScrolledIndex = positionOffsetPixels;
                } else if (shouldCloseOnScroll) {
                    closeStory();
                }
            }

            @Override
            public void onPageSelected(int position) {
                // The old index is read before it is overwritten, so the previous page can be
                // unselected before the new one is selected.
                int prePage = storyDataManager.getStoryData().getCurrentDataIndex();
                storyDataManager.getStoryData().setCurrentDataIndex(position);
                if (prePage != position) {
                    StoryPageView preView = pageViewPool.get(prePage);
                    if (preView != null) {
                        preView.onPageUnselected();
                    }
                }

                // getCurrentPage resolves through the pager, so this is the newly selected page.
                StoryPageView pageView = getCurrentPage();
                if (pageView != null) {
                    pageView.onPageSelected();
                }
                FeedLogger.debug("StoryUserFlowActivity", "dbrisk onPageScrolled onPageSelected " + position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // State 1 sets the background to opaque black and marks the page and container as
                // moving; state 0 clears the moving flags but leaves the color.
                if (state == 1) {
                    StoryPageView currentPage = getCurrentPage();
                    topContainer.setBackgroundColor(Color.argb(255, 0, 0, 0));
                    if (currentPage != null) {
                        currentPage.setScrollState(true);
                        topContainer.setMoving(true);
                    }
                } else if (state == 0) {
                    StoryPageView currentPage = getCurrentPage();
                    if (currentPage != null) {
                        currentPage.setScrollState(false);
                        topContainer.setMoving(false);
                    }
                }
            }
        });

        viewPager.setPageListener(new StoryViewPager.StoryPageListener() {

            @Override
            public void onPageChanged(int position) {

            }

            @Override
            public void onPageScrollToLeft() {
                // Leave and swipe are reported only for user swipes; a page switch requested by
                // switchPage is skipped here, and the flag is cleared afterwards either way.
                if (!isSwitchingPage && getCurrentPage() != null) {
                    getCurrentPage().reportLeave("user_swipe_left&right");
                    getCurrentPage().reportSwipe("left");
                }
                isSwitchingPage = false;
                FeedLogger.debug("StoryUserFlowActivity", "onPageScrollToLeft");
                // Direction code 1 is sent for a scroll to the left and 2 for a scroll to the
                // right.
                storyDataManager.onScrollDirection(1);
            }

            @Override
            public void onPageScrollToRight() {
                FeedLogger.debug("StoryUserFlowActivity", "onPageScrollToRight");
                if (!isSwitchingPage && getCurrentPage() != null) {
                    getCurrentPage().reportLeave("user_swipe_left&right");
                    getCurrentPage().reportSwipe("right");
                }
                isSwitchingPage = false;
                storyDataManager.onScrollDirection(2);
            }
        });

        viewPager.setViewPagerCallback(new ViewPager.ViewPagerCallback() {
            @Override
            public void onEdgeReached(boolean enableScroll) {
                // The enableScroll argument is ignored; reaching the edge only arms
                // close-on-scroll.
                shouldCloseOnScroll = true;
            }
        });

        // Pages around the start index are preloaded before the pager is moved there, so the first
        // selected page can come from the pool.
        pageViewPool.preload(storyDataManager.getStoryData().getCurrentDataIndex());

        viewPager.setCurrentItem(storyDataManager.getStoryData().getCurrentDataIndex());
    }

    private void updateSwipeScale(float offset, boolean enableScale) {
        if (!enableScale) {
            swipeBackLayout.setScaleX(1);
        } else {
            // Shrinks the layout width in step with the swipe: offset 0.5 gives scaleX 1 - 0.1 =
            // 0.9.
            swipeBackLayout.setScaleX(1 - 0.2f * offset);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        FeedLogger.debug("StoryUserFlowActivity", "onStop");
        // The quality report is sent each time the activity stops, not only on destroy, and then
        // every pooled page is paused.
        StoryContentQualitiyReporter reporter = StoryUserFlowManager.getInstance().getQualityReporter();
        if (reporter != null) {
            reporter.report();
        }
        pageViewPool.pauseAll();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationChange(RnUserLocation rnUserLocation) {
        if (rnUserLocation == null) {
            return;
        }

        FeedLogger.debug("StoryUserFlowActivity", "onLocationChange " + rnUserLocation.toString());

        // Events for another viewer session are ignored; only a matching session updates the entry
        // point used by the close animation.
        if (!enterModel.getSessionId().equals(rnUserLocation.getSessionId())) {
            return;
        }

        // The return value is unused; the stored x and y then become the pivot for the scale-out.
        this.enterModel.getUpdateTime();
        this.enterModel.setX(rnUserLocation.getX());
        this.enterModel.setY(rnUserLocation.getY());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationChange(RnCollectionLocation rnCollectionLocation) {
        if (rnCollectionLocation == null) {
            return;
        }

        FeedLogger.debug("StoryUserFlowActivity", "onLocationChange " + rnCollectionLocation.getCollectionId() + "," + rnCollectionLocation.getX() + "," + rnCollectionLocation.getY());

        // Same session check as the user-location handler; the collection ID is only logged.
        if (!enterModel.getSessionId().equals(rnCollectionLocation.getSessionId())) {
            return;
        }

        this.enterModel.getUpdateTime();
        this.enterModel.setX(rnCollectionLocation.getX());
        this.enterModel.setY(rnCollectionLocation.getY());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowStatusChange(RnFollowParams followParams) {
        if (followParams == null) {
            return;
        }

        // Follow changes go only to the current page; without a page the event is dropped.
        StoryPageView currentPage = getCurrentPage();
        if (currentPage == null) {
            return;
        }

        FeedLogger.debug("StoryUserFlowActivity", "onFollowStatusChange ");
        getCurrentPage().onFollowStatusChange(followParams);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStoryPostChange(FeedStoryStateParam feedStoryStateParam) {
        if (feedStoryStateParam == null) {
            return;
        }

        // Post state changes are forwarded only to the visible page.
        StoryPageView currentPage = getCurrentPage();
        if (currentPage == null) {
            return;
        }

        FeedLogger.debug("StoryUserFlowActivity", "onStoryPostChange " + feedStoryStateParam.getStoryId() + "," + feedStoryStateParam.getState());
        getCurrentPage().onStoryPostChange(feedStoryStateParam);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserListInsert(RnUserInsertParam rnUserInsertParam) {
        // The session check comes first, before any page or list work.
        if (!rnUserInsertParam.getSessionId().equals(this.enterModel.getSessionId())) {
            return;
        }

        ArrayList<StoryUserModel> userList = rnUserInsertParam.getUserList();
        if (userList == null || userList.size() <= 0) {
            return;
        }

        FeedLogger.debug("StoryUserFlowActivity", "onUserListInsert ");
        // Captures the page number before the insert so the current page learns where the new
        // users begin.
        int CurrentPage = this.enterModel.getPageNumber();
        enterModel.getUserModels().addAll(userList);
        // The page number becomes the new list size: 5 users plus 3 inserted gives 8.
        enterModel.setPageNumber(this.enterModel.getUserModels().size());
        StoryPageView currentPage = getCurrentPage();
        if (currentPage != null) {
            currentPage.onUserListInsert(enterModel, CurrentPage);
        }

        // Indexes are renumbered across the whole list after appending, so with 8 users each gets
        // 0 to 7 in order.
        for (int i = 0; i < this.enterModel.getUserModels().size(); i++) {
            enterModel.getUserModels().get(i).setUserIndex(i);
        }

        // The adapter is refreshed last, after the list and indexes are final, so getCount sees
        // the new size.
        if (viewPager != null && viewPager.getAdapter() != null) {
            viewPager.getAdapter().notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCollectionListInsert(RnCollcectionInsertParam rnCollcectionInsertParam) {
        if (!rnCollcectionInsertParam.getSessionId().equals(this.enterModel.getSessionId())) {
            return;
        }

        ArrayList<StoryCollectionModel> collectionList = rnCollcectionInsertParam.getCollectionList();
        if (collectionList == null || collectionList.size() <= 0) {
            return;
        }
        FeedLogger.debug("StoryUserFlowActivity", "onCollectionListInsert ");

        // Collections are appended without renumbering, and the page number is set to the new list
        // size.
        this.enterModel.getCollectionList().addAll(collectionList);
        this.enterModel.setPageNumber(this.enterModel.getCollectionList().size());

        if (viewPager != null && viewPager.getAdapter() != null) {
            viewPager.getAdapter().notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareStickerResult(RnShareStickerResult result) {
        if (getCurrentPage() == null || result == null) {
            return;
        }

        // Share results go only to the current page.
        getCurrentPage().onShareStickerResult(result);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStickerStateChange(StoryUserFlowStickerHelper.StickerStateChangeEvent event) {
        if (event == null) {
            return;
        }

        // 先调用去更新StoryDataManger里面的数据
        switch (event.stickerType) {
            // Type 1 updates a quiz sticker and type 2 a polling sticker in the shared story data;
            // any other type is only forwarded to the page.
            case 1: {
                StoryUserFlowStickerHelper.updateQuizSticker(event.storyId, event.quizSticker, storyDataManager.getStoryData());
                break;
            }
            case 2: {
                StoryUserFlowStickerHelper.updatePollingSticker(event.storyId, event.pollingSticker, storyDataManager.getStoryData());
                break;
            }
        }

        // 然后再调度到具体的view去刷新
        StoryPageView page = getCurrentPage();
        if (page != null) {
            page.onStickerStateChange(event);
        }
    }

    private StoryPageView getCurrentPage() {
        // The pool looks up the page from the pager's state, so the result follows the current
        // item and can be null.
        return this.pageViewPool.getCurrent(viewPager);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isFirstResume && enterModel != null) {
            // Scale-in plays only on the first resume, growing from the entry x and y over 200 ms.
            animateScaleIn(enterModel.getX(), enterModel.getY(), 200, this.swipeBackLayout);
        }
        // The pool is told whether this is the first resume before the flag is cleared.
        pageViewPool.resume(isFirstResume);
        isFirstResume = false;
        NetworkUtils.registerListener(this);

        if (reactView != null) {
            reactView.onResume();
        }
    }

    private void closeStory() {
        // Back press, swipe and scroll-past-edge can all call this; only the first one reports the
        // leave and schedules finish.
        if (isClosing) {
            return;
        }
        isClosing = true;

        if (getCurrentPage() != null) {
            getCurrentPage().reportLeave("user_close_story");
        }

        // Scales toward the entry point for 150 ms, and finish runs after the same delay so it
        // follows the animation.
        animateScaleOut(enterModel.getX(), enterModel.getY(), 150, swipeBackLayout);
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 150);
    }

    /**
     * Uses the offsets passed in by the page as the pivot instead of enterModel's, then finishes
     * after 150 ms like closeStory.
     */
    private void animateCloseThenFinish(float x, float y) {
        animateScaleOut(x, y, 150, swipeBackLayout);
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 150);
    }

    @Override
    protected boolean handleBackPressed() {
        // Back first closes the overlay React view when it is showing, and only otherwise closes
        // the story; in both cases the press is consumed.
        if (isReactShowing) {
            hideReactView();
        } else {
            closeStory();
        }
        return true;
    }

    @Override
    public void finish() {
        super.finish();
        // Zero resource IDs turn off the default exit transition, because the scale-out animation
        // has already played.
        overridePendingTransition(0, 0);
    }

    @Override
    public boolean canSwipeBack() {
        // Reports false to BaseStoryActivity; swipe-to-close here is handled by swipeBackLayout's
        // listener.
        return false;
    }

    private void animateScaleOut(float x, float y, long duration, View animationView) {
        // An entry point of (0, 0) is treated as unknown and the pivot moves to the screen center.
        if ((Math.abs(x - 0f) < 0.00001f) && (Math.abs(y - 0f) < 0.00001f)) {
            x = 0.5f;
            y = 0.5f;
        }
        // The fractions scale to screen pixels: x 0.5 on a 1080 px width gives pivot 540; on a
        // non-full-screen device, y 0.5 on 2000 px with a 60 px status bar gives 1000 - 60 = 940.
        float pivotX = DensityUtil.getScreenWidth(this) * x;
        float pivotY = 0f;
        if (ScreenSizeUtil.isFullScreenDevice(this)) {
            pivotY = DensityUtil.getScreenHeight(this) * y;
        } else {
            pivotY = DensityUtil.getScreenHeight(this) * y - DensityUtil.getStatusBarHeight(this);
        }

        Animation growAnim = new ScaleAnimation(
                // 初始状态
                1f, 0f, 1f, 0f,
                // 缩放中心
                Animation.ABSOLUTE, pivotX, Animation.ABSOLUTE, pivotY);
        growAnim.setDuration(duration);
        // Fill-after keeps the view at scale 0 until finish runs, so it does not flash back to
        // full size.
        growAnim.setFillAfter(true);
        if (animationView != null) {
            animationView.startAnimation(growAnim);
        }

    }

    private void animateScaleIn(float x, float y, long duration, View animationView) {
        // Same pivot math as animateScaleOut, but with no (0, 0) fallback, so a zero entry point
        // grows from the top-left corner.
        float pivotX = DensityUtil.getScreenWidth(this) * x;
        float pivotY = 0f;
        if (ScreenSizeUtil.isFullScreenDevice(this)) {
            pivotY = DensityUtil.getScreenHeight(this) * y;
        } else {
            pivotY = DensityUtil.getScreenHeight(this) * y - DensityUtil.getStatusBarHeight(this);
        }

        Animation growAnim = new ScaleAnimation(
                // 初始状态
                0f, 1f, 0f, 1f,
                // 缩放中心
                Animation.ABSOLUTE, pivotX, Animation.ABSOLUTE, pivotY);
        growAnim.setDuration(duration);
        growAnim.setFillAfter(true);

        growAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The tip appears only after the entry animation, and only when the state differs
                // from the value stored at the last pause and the network is mobile.
                if (lastNetworkState != StoryNetworkState.getState()) {
                    lastNetworkState = StoryNetworkState.getState();
                    if (NetworkUtils.isMobileNetwork()) {
                        showNetworkTips();
                    }
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        if (animationView != null) {
            animationView.startAnimation(growAnim);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The network listener is removed while the activity is not in front, and the state is
        // saved so the next entry animation can compare against it.
        NetworkUtils.unregisterListener(this);
        FeedLogger.debug("StoryUserFlowActivity", "onPause");
        if (getCurrentPage() != null) {
            getCurrentPage().pause();
        }
        lastNetworkState = StoryNetworkState.getState();

        if (reactView != null) {
            reactView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // enterModel is null when parsing in initStoryData failed, so only the EventBus
        // registration made before that point needs undoing.
        if (enterModel == null) {
            EventBus.getDefault().unregister(this);
            return;
        }

        SdkManager.getEventModule().unregister("onFollowStatusChange", this.rnFollowListener);
        StoryUserFlowManager.getInstance().onFlowDestroy();

        // The current page is released on its own before the pool releases all of its pages.
        if (getCurrentPage() != null) {
            getCurrentPage().release();
        }
        pageViewPool.releaseAll();

        StoryTrackingHelper.clear();
        StorySessionReporter.onSessionEnd(sessionId);
        storyDataManager.getStoryData().getShowPages().clear();
        RnStoryBasicParam param = new RnStoryBasicParam();
        param.setSessionId(enterModel.getSessionId());
        param.setType("close");
        param.setTime(System.currentTimeMillis());
        JsonObject data = new JsonObject();
        String source = "other";
        // The close event records the entry type as a source name: 1 is collection, 0 is user, 3
        // is hashtag and anything else is other.
        switch (enterModel.getType()) {
            case 1: {
                source = "collection";
                break;
            }
            case 0: {
                source = "user";
                break;
            }
            case 3: {
                source = "hashtag";
                break;
            }
        }
        data.addProperty("source", source);
        param.setData(data.toString());
        Gson gson = new Gson();
        String json = gson.toJson(param, RnStoryBasicParam.class);
        // The close event is sent before the data manager is cleared, while enterModel and the
        // data are still in place.
        StoryUserFlowManager.getInstance().sendRnEvent("SSZFStoryUserClose", json);
        storyDataManager.clear();
        storyDataManager.release();

        EventBus.getDefault().unregister(this);

        if (reactView != null) {
            reactView.onDestroy();
        }
    }

    @Override
    public void onNetworkChanged() {
        // The tip is shown only for mobile networks; other changes are ignored.
        if (NetworkUtils.isMobileNetwork()) {
            showNetworkTips();
        }
    }

    private void showNetworkTips() {
        StoryPageView currentPage = getCurrentPage();
        if (currentPage != null) {
            // The tip shows on the current page for 2500 ms; without a page nothing is shown.
            currentPage.showToast(true,
                    com.ixtefen.android.appkit.tools.AppResources.getDimen(R.dimen.feeds_story_highlight_add_fail_toast),
                    com.ixtefen.android.appkit.tools.AppResources.getString(R.string.feed_story_user_flow_mobile_network_tips),
                    2500);
        }
    }

    public static String getEntryPoint(StoryEnterModel enterModel, StoryUserItem pageModel) {
        // Collection entries use the page's collection ID, or "0" when no page model is given;
        // every other entry type returns "account".
        if (enterModel != null && enterModel.getType() == 1) {
            if (pageModel == null) {
                return "0";
            } else {
                return pageModel.getCollectionId();
            }
        }

        return "account";
    }

    private JsonObject buildStoryEventParams(StoryBasicModel model, StoryUserItem pageModel) {
        JsonObject params = new JsonObject();

        ArrayList<StoryPollingItem> pollingItems;
        ArrayList<StoryQuizItem> quizItems;
        // Type 1 stories read stickers from the video content and all others from the image
        // content; only the first polling and first quiz sticker IDs are sent.
        if (model.getType() == 1) {
            pollingItems = model.getContent().getVideo().getPolling_stickers();
            quizItems = model.getContent().getVideo().getQuiz_stickers();
        } else {
            pollingItems = model.getContent().getImage().getPolling_stickers();
            quizItems = model.getContent().getImage().getQuiz_stickers();
        }


        params.addProperty("storyId", model.getStory_id());
        params.addProperty("storyUid", model.getStory_uid());
        if (pollingItems != null && !pollingItems.isEmpty()) {
            params.addProperty("pollingStickerId", pollingItems.get(0).getPolling_id());
        }

        if (quizItems != null && !quizItems.isEmpty()) {
            params.addProperty("quizStickerId", quizItems.get(0).getId());
        }

        // pageModel is dereferenced here without a check, so callers must pass a non-null page
        // model.
        params.addProperty("storyLocation", pageModel.getCurrentShowIndex());
        params.addProperty("isHighlighted", model.isHighlight());
        params.addProperty("isVideo", model.getType() == 1);
        params.addProperty("entryPoint", getEntryPoint(enterModel, pageModel));

        return params;
    }

    private void showReactView() {
        StoryPageView currentPage = getCurrentPage();
        if (currentPage == null) {
            return;
        }

        StoryUserItem pageModel = currentPage.getPageModel();
        if (pageModel == null) {
            return;
        }

        StoryBasicModel model = currentPage.getStoryModel();
        if (model == null) {
            return;
        }

        // The overlay opens only for stories with a polling or quiz sticker; the checks above
        // return early when there is no page, page model or story model.
        if (!StoryTypeChecker.hasPollingSticker(model) && !StoryTypeChecker.hasQuizSticker(model)) {
            return;
        }

        currentPage.onReactViewShow();
        // While the overlay shows, the top container intercepts all touches so the page below does
        // not react.
        topContainer.setAlwaysIntercept(true);

        isReactShowing = true;

        FrameLayout reactCInfainer = findViewById(R.id.react_real_container);
        reactCInfainer.setVisibility(View.VISIBLE);
        rootContainer.setBackgroundColor(Color.parseColor("#EFEFEF"));

        // When the provider is null, the container and state still change, but no React view is
        // added and reactView stays null.
        ReactViewProvider sdk = SdkManager.getAppModule().getReactViewProvider();
        if (sdk != null) {
            reactView = sdk.createView(this, getReactHost(), "@shopee-rn/feed/STORY_VOTE", buildStoryEventParams(model, pageModel));

            reactCInfainer.addView(reactView.getView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            reactView.onResume();
        }


        ((RobotoTextView) findViewById(R.id.react_view_num)).setText(TextFormatter.formatCount(model.getContent().getView_count()));
        // The page's control views are hidden only when the slide-in ends, so they stay visible
        // during the animation.
        StoryAnimationHelper.animateIn(this, findViewById(R.id.bg_layout), findViewById(R.id.react_container), new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                currentPage.setControlViewVisible(false);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * isReactShowing stays true until the slide-out ends, so a back press during the animation
     * calls this method again.
     */
    private void hideReactView() {
        StoryPageView currentPage = getCurrentPage();
        if (currentPage == null) {
            return;
        }

        StoryAnimationHelper.animateOut(this, findViewById(R.id.bg_layout), findViewById(R.id.react_container), new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                currentPage.setControlViewVisible(true);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // All overlay state is reset when the animation ends, and any React view is
                // destroyed and removed from its container.
                topContainer.setAlwaysIntercept(false);
                isReactShowing = false;
                currentPage.onReactViewHidden();

                rootContainer.setBackgroundColor(Color.TRANSPARENT);

                if (reactView != null) {
                    reactView.onDestroy();
                    reactView = null;
                    FrameLayout rnInsertLayout = findViewById(R.id.react_real_container);
                    rnInsertLayout.removeAllViews();
                }

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // Called right after the animation starts, before the end callback sends
        // onReactViewHidden.
        currentPage.onReactViewHide();
    }
}
