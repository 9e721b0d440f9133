/*
 * Lists the users the current user follows, page by page, and hands the one tapped to EventBus
 * subscribers. onCreate binds the views, registers for events, attaches a FollowingPresenter and
 * starts an exposure tracker. initView then builds the adapter and requests the first page. Paging
 * state lives in nextId, hasMore and users: onRefresh and onLoadMore ask the presenter for the
 * page at nextId, and onFollowingLoaded or showLoadError update the screen and those fields from
 * the reply. Clicks, item taps and page shows are recorded through DataTracker.
 */
package com.dalveren.feeds.feedlibrary.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixtefen.android.appkit.logging.AppLogger;
import com.ixtefen.android.appkit.tools.AppResources;
import com.google.gson.JsonObject;
import com.dalveren.addon.dynamicfeatures.DynamicFeatureInstaller;
import com.dalveren.app.plugin.PluginLauncher;
import com.dalveren.core.dynamicdelivery.DynamicDeliveryComponent;
import com.dalveren.core.dynamicdelivery.DynamicDeliveryHolder;
import com.dalveren.feeds.feedlibrary.adapter.FollowingUserAdapter;
import com.dalveren.feeds.feedlibrary.adapter.LoadMoreAdapter;
import com.dalveren.feeds.feedlibrary.data.entity.FinishPdListEntity;
import com.dalveren.feeds.feedlibrary.data.entity.FollowingEntity;
import com.dalveren.feeds.feedlibrary.data.entity.FollowingPosEntity;
import com.dalveren.feeds.feedlibrary.data.entity.SearchUserEntity;
import com.dalveren.feeds.feedlibrary.databinding.FollowingBinding;
import com.dalveren.feeds.feedlibrary.databinding.TitleLayoutBinding;
import com.dalveren.feeds.feedlibrary.databinding.WrongNetLayoutBinding;
import com.dalveren.feeds.feedlibrary.presenter.FollowingPresenter;
import com.dalveren.feeds.feedlibrary.util.FeedLogger;
import com.dalveren.feeds.feedlibrary.util.datatracking.DataTracker;
import com.dalveren.feeds.feedlibrary.util.datatracking.ExposureTracker;
import com.dalveren.feeds.feedlibrary.view.CustomSwipeRefreshLayout;
import com.dalveren.feeds.feedlibrary.view.iview.FollowingView;
import com.dalveren.sdk.ui.LoadingDialog;
import com.dalveren.sz.szwidget.roboto.RobotoTextView;
import com.dalveren.tw.dfpluginshopee8.R;

import java.util.ArrayList;
import java.util.Collections;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the swipe layout's refresh and load-more listener, and as the presenter's FollowingView.
 */
public class MyFollowingActivity extends BaseFeedsActivity implements SwipeRefreshLayout.OnRefreshListener,
        CustomSwipeRefreshLayout.LoadMoreListener, FollowingView {
    /**
     * Created in initView. onLoadMore, onRefresh, onDestroy and the presenter callbacks
     * dereference it without a check, so they need initView to have run.
     */
    public FollowingUserAdapter adapter;
    public FollowingBinding binding;
    public ExposureTracker exposureTracker;
    /**
     * Defaults to 1 and is replaced in onCreate by the "from_source" extra, which itself defaults
     * to 1. It is forwarded to the search screen and to click tracking.
     */
    public int fromSource = 1;
    public ImageView ivLeft;
    public ImageView ivRight;
    public LinearLayout llWrongNet;
    /**
     * Last has_more flag from the server; onLoadMore requests another page only while it is true.
     */
    public boolean hasMore = false;
    /**
     * Cursor for the next page request. onRefresh resets it to "0", and onFollowingLoaded replaces
     * it with the server's next_id.
     */
    public String nextId = "0";
    public RecyclerView recyclerView;
    public LoadingDialog loadingDialog;
    public FollowingPresenter presenter;
    public CustomSwipeRefreshLayout swipeRefresh;
    public TextView tvNoData;
    public RobotoTextView tvNetError;
    public RobotoTextView tvRetry;
    public RobotoTextView tvRightAction;
    public RobotoTextView tvTitle;
    /**
     * All users loaded so far, in reply order. The whole list is handed to the adapter after each
     * non-empty page.
     */
    public ArrayList<SearchUserEntity.User> users = new ArrayList<>();

    /**
     * Receives FollowingPosEntity events on the main thread, including the one this activity posts
     * on an item tap, and takes no action.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FollowingPosEntity followingPosEntity) {
    }

    /**
     * Any non-null FinishPdListEntity closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FinishPdListEntity finishPdListEntity) {
        if (finishPdListEntity != null) {
            finish();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final boolean canSwipeBack() {
        return true;
    }

    @Override
    public final void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        // The installer is applied after the base context is attached.
        DynamicDeliveryComponent component = DynamicDeliveryHolder.component;
        component.getInstaller().install(this);
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        DynamicDeliveryComponent component = DynamicDeliveryHolder.component;
        component.getInstaller().install(this);
        super.onConfigurationChanged(configuration);
    }

    @Override
    public final void onLoadMore() {
        if (this.hasMore) {
            this.adapter.setLoadState(true, 3);
            this.presenter.loadFollowing(this.nextId);
            return;
        }
        this.adapter.setLoadState(true, 1);
    }

    @Override
    public final void onRefresh() {
        // Resetting the cursor first makes the reply arrive as page "0", which clears the list in
        // onFollowingLoaded before the new users are added.
        this.nextId = "0";
        this.adapter.setLoadState(true, 3);
        this.presenter.loadFollowing(this.nextId);
    }

    public void onClick(View view) {
        // Dispatches on view id. The back icon closes the screen, the search icon opens
        // UserSearchActivity, and retry shows the loading dialog and reloads from the first page.
        int id = view.getId();
        if (id == R.id.iv_left) {
            finish();
        } else if (id == R.id.iv_right) {
            Intent intent = new Intent(this, UserSearchActivity.class);
            // The same fromSource value goes to the search screen and into the tracked click
            // event.
            intent.putExtra("from_source", this.fromSource);
            startActivity(intent);
            int source = this.fromSource;
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("from_source", source);
            DataTracker.track("click_of_edit_photo_my_following_search", jsonObject);
            FeedLogger.info("FeedsUploadDataHelper %s",
                    "click_of_edit_photo_my_following_search " + jsonObject.toString());
        } else if (id == R.id.tv_retry) {
            this.loadingDialog.show();
            onRefresh();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // Install and load the dynamic feature modules passed by the caller
        if (!(getIntent() == null || getIntent().getStringExtra("dfm_dependencies") == null)) {
            String stringExtra = getIntent().getStringExtra("dfm_dependencies");
            DynamicFeatureInstaller.instance.installModules(Collections.singletonList(stringExtra), null);
            PluginLauncher.instance.loadPlugin(this, stringExtra);
        }
        // The theme is set before super.onCreate so the views created afterwards use it.
        setTheme(R.style.sdk_sp_shopee_theme);
        super.onCreate(bundle);
        LayoutInflater layoutInflater = getLayoutInflater();
        View view = null;
        // The layout is inflated without a parent; the views below are looked up in it and bound
        // by hand.
        View inflate = layoutInflater.inflate(R.layout.feeds_activity_following, null, false);
        // missingId always holds the id being checked, so the exception names the first view that
        // is missing. For example, a layout without recycler_view fails with that id's resource
        // name.
        int missingId = R.id.ll_title_layout;
        View titleLayoutView = inflate.findViewById(R.id.ll_title_layout);
        if (titleLayoutView != null) {
            TitleLayoutBinding titleBinding = TitleLayoutBinding.bind(titleLayoutView);
            missingId = R.id.ll_wrong_net;
            View wrongNetView = inflate.findViewById(R.id.ll_wrong_net);
            if (wrongNetView != null) {
                WrongNetLayoutBinding wrongNetBinding = WrongNetLayoutBinding.bind(wrongNetView);
                missingId = R.id.recycler_view;
                RecyclerView followingList = (RecyclerView) inflate.findViewById(R.id.recycler_view);
                if (followingList != null) {
                    missingId = R.id.swipe_refresh;
                    CustomSwipeRefreshLayout customSwipeRefreshLayout = (CustomSwipeRefreshLayout) inflate.findViewById(R.id.swipe_refresh);
                    if (customSwipeRefreshLayout != null) {
                        missingId = R.id.tv_no_data;
                        TextView textView = (TextView) inflate.findViewById(R.id.tv_no_data);
                        if (textView != null) {
                            // All five required views were found, so the binding is built and the
                            // inflated root becomes the content view.
                            this.binding = new FollowingBinding((LinearLayout) inflate, titleBinding, wrongNetBinding, followingList, customSwipeRefreshLayout, textView);
                            setContentView(inflate);
                            FollowingBinding followingBinding = this.binding;
                            TitleLayoutBinding titleLayoutBinding = followingBinding.titleLayout;
                            this.ivLeft = titleLayoutBinding.ivLeft;
                            this.tvTitle = titleLayoutBinding.tvTitle;
                            this.ivRight = titleLayoutBinding.ivRight;
                            this.tvRightAction = titleLayoutBinding.tvRightAction;
                            this.recyclerView = followingBinding.recyclerView;
                            this.tvNoData = followingBinding.tvNoData;
                            WrongNetLayoutBinding wrongNetLayoutBinding = followingBinding.wrongNetLayout;
                            this.llWrongNet = wrongNetLayoutBinding.llWrongNet;
                            this.tvRetry = wrongNetLayoutBinding.tvRetry;
                            this.tvNetError = wrongNetLayoutBinding.tvNetError;
                            this.swipeRefresh = followingBinding.swipeRefresh;
                            // Back, search and retry all route to onClick.
                            this.ivLeft.setOnClickListener(clicked -> onClick(clicked));
                            this.ivRight.setOnClickListener(clicked -> onClick(clicked));
                            this.tvRetry.setOnClickListener(clicked -> onClick(clicked));
                            this.fromSource = getIntent().getIntExtra("from_source", 1);
                            // Registration pairs with the unregister in onDestroy. From here on,
                            // FinishPdListEntity events can close the screen.
                            EventBus.getDefault().register(this);
                            // The presenter is attached to this activity as its FollowingView,
                            // whose onFollowingLoaded and showLoadError both dismiss the loading
                            // dialog shown next.
                            this.presenter = new FollowingPresenter(this.activity);
                            this.presenter.attachView(this);
                            this.loadingDialog = new LoadingDialog(this);
                            this.loadingDialog.show();
                            RecyclerView trackedList = this.recyclerView;
                            // The tracker watches the following list and is given a
                            // FollowingExposureListener. It is reset on a first-page reload and
                            // stopped in onDestroy.
                            ExposureTracker tracker = new ExposureTracker(trackedList, 2, true);
                            this.exposureTracker = tracker;
                            tracker.exposureListener = new FollowingExposureListener(this);
                            this.exposureTracker.start();
                            return;
                        }
                        view = inflate;
                    } else {
                        view = inflate;
                    }
                } else {
                    view = inflate;
                }
            } else {
                view = inflate;
            }
        } else {
            view = inflate;
        }
        // Reached only when a lookup failed. Here view is the inflated root, used to resolve
        // missingId to its resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onDestroy() {
        // Unregisters from the EventBus, drops the adapter's click listener and stops the tracker
        // if one exists.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        this.adapter.itemClickListener = null;
        ExposureTracker tracker = this.exposureTracker;
        if (tracker != null) {
            tracker.stop();
        }
    }

    @Override
    public final void onFollowingLoaded(String str, FollowingEntity followingEntity) {
        // Every reply ends the loading indicators and hides the network error, whatever it
        // contains.
        this.adapter.setLoadState(false, 3);
        this.swipeRefresh.setRefreshing(false);
        this.swipeRefresh.setLoading(false);
        this.loadingDialog.dismiss();
        this.llWrongNet.setVisibility(View.GONE);
        if (followingEntity.getUsers().size() > 0 || !"0".equals(str)) {
            this.tvNoData.setVisibility(View.GONE);
            this.recyclerView.setVisibility(View.VISIBLE);
            if (followingEntity.getUsers().size() > 0) {
                // "0" is the first page, so the list starts over
                if ("0".equals(str)) {
                    this.exposureTracker.reset();
                    this.users.clear();
                }
                this.users.addAll(followingEntity.getUsers());
                this.adapter.setUsers(this.users);
                String next_id = followingEntity.getNext_id();
                this.nextId = next_id;
                // When the server reports no more pages, the adapter gets load state (true, 1).
                // With more pages, the (false, 3) state set above stays.
                boolean isHas_more = followingEntity.isHas_more();
                this.hasMore = isHas_more;
                if (!isHas_more) {
                    this.adapter.setLoadState(true, 1);
                    return;
                }
                return;
            }
            return;
        }
        this.tvNoData.setVisibility(View.VISIBLE);
        this.tvNoData.setText(AppResources.getString(R.string.feeds_following_no_data_tips));
        this.recyclerView.setVisibility(View.GONE);
    }

    @Override
    public final void showLoadError() {
        this.adapter.setLoadState(false, 3);
        this.loadingDialog.dismiss();
        this.tvNoData.setVisibility(View.GONE);
        this.recyclerView.setVisibility(View.GONE);
        this.llWrongNet.setVisibility(View.VISIBLE);
        this.tvNetError.setText(AppResources.getString(R.string.feeds_product_failed_to_load));
        this.tvRetry.setText(AppResources.getString(R.string.feeds_product_retry));
    }

    @Override
    public final void initView() {
        this.tvTitle.setText(AppResources.getString(R.string.feeds_nav_bar_title_my_following));
        this.ivLeft.setImageResource(com.dalveren.tw.R.drawable.biz_common_ic_left_arrow);
        this.tvRightAction.setVisibility(View.GONE);
        this.ivRight.setVisibility(View.VISIBLE);
        this.ivRight.setImageResource(R.drawable.feeds_ic_search);
        this.swipeRefresh.setSize(0);
        this.swipeRefresh.setColorSchemeResources(R.color.colorPrimary, R.color.colorAccent, R.color.colorPrimaryDark);
        this.swipeRefresh.setScrollUpChild(this.recyclerView);
        // Pull-to-refresh is turned off, although this activity stays registered as the refresh
        // and load-more listener.
        this.swipeRefresh.setEnabled(false);
        this.swipeRefresh.setOnLoadListener(this);
        this.swipeRefresh.setOnRefreshListener(this);
        this.adapter = new FollowingUserAdapter(this.activity);
        this.adapter.showFooter = false;
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.activity));
        this.recyclerView.setAdapter(this.adapter);
        this.adapter.itemClickListener = new LoadMoreAdapter.ItemClickListener() {
            @Override
            public final void onItemClick(int position, Object item) {
                SearchUserEntity.User user = (SearchUserEntity.User) item;
                long userId = user.getUser_id();
                String username = user.getUsername();
                int followerCount = (int) user.getFollower_count();
                int fromSource = MyFollowingActivity.this.fromSource;
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("account_userid", userId);
                jsonObject.addProperty("account_username", username);
                jsonObject.addProperty("no_of_followers", followerCount);
                jsonObject.addProperty("from_source", fromSource);
                jsonObject.addProperty("account_location", position + 1);
                DataTracker.track("click_of_edit_photo_my_following_account", jsonObject);
                FeedLogger.info("FeedsUploadDataHelper %s",
                        "click_of_edit_photo_my_following_account " + jsonObject.toString());
                FollowingPosEntity followingPosEntity = new FollowingPosEntity();
                followingPosEntity.setName(user.getUsername());
                followingPosEntity.setUser_id(user.getUser_id());
                EventBus.getDefault().post(followingPosEntity);
                MyFollowingActivity.this.finish();
            }
        };
        this.presenter.loadFollowing(this.nextId);
    }

    @Override
    public final void trackPageShow() {
        // isInitial comes from the base class and is_back is always its opposite, so a first show
        // reports is_initial true and is_back false.
        boolean initial = isInitial;
        JsonObject jsonObject = new JsonObject();
        JsonObject viewCommon = new JsonObject();
        if (initial) {
            viewCommon.addProperty("is_back", Boolean.FALSE);
            viewCommon.addProperty("is_initial", Boolean.TRUE);
        } else {
            viewCommon.addProperty("is_back", Boolean.TRUE);
            viewCommon.addProperty("is_initial", Boolean.FALSE);
        }
        jsonObject.add("view_common", viewCommon);
        // from_source is fixed at 0 here, while the click events send fromSource.
        jsonObject.addProperty("from_source", 0);
        DataTracker.track("edit_photo_my_following_page_show", jsonObject);
        AppLogger.log("FeedsUploadDataHelper %s", "edit_photo_my_following_page_show");
    }
}
