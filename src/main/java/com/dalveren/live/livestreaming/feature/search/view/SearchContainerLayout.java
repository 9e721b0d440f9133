/*
 * Runs the co-streaming search panel: a search box above a result list, with the loading, empty
 * and result states switched by view visibility. search clears the adapter, the presenter's search
 * impression record and the repository, then sends either a keyword search or a plain list
 * request. Results come back through onDataLoaded or onLoadFailed, which append rows, settle the
 * load-more footer and pick the empty or result state. searchPresenter must be assigned before
 * initView runs, because initView passes it to the scroll listener and calls search, which reads
 * it. searchAdapter exists only after initView, and search and both callbacks need it. After each
 * layout pass every visible row goes through impression tracking.
 */
package com.dalveren.live.livestreaming.feature.search.view;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.dalveren.live.livestreaming.anchor.AnchorItemActionListener;
import com.dalveren.live.livestreaming.anchor.auction.AnchorAuctionAction;
import com.dalveren.live.livestreaming.anchor.auction.AnchorAuctionClickListener;
import com.dalveren.live.livestreaming.anchor.auction.AnchorAuctionViewListener;
import com.dalveren.live.livestreaming.anchor.costreaming.CoStreamingTracker;
import com.dalveren.live.livestreaming.base.BaseView;
import com.dalveren.live.livestreaming.databinding.LiveStreamingLayoutSearchContentBinding;
import com.dalveren.live.livestreaming.feature.costream.CoStreamMode;
import com.dalveren.live.livestreaming.feature.search.SearchAdapter;
import com.dalveren.live.livestreaming.feature.search.SearchPresenter;
import com.dalveren.live.livestreaming.feature.search.SearchScrollListener;
import com.dalveren.live.livestreaming.feature.search.entity.AudienceCoStreamEntity;
import com.dalveren.live.livestreaming.feature.search.entity.SearchItem;
import com.dalveren.live.livestreaming.feature.search.entity.SearchRequestEntity;
import com.dalveren.live.livestreaming.feature.search.repository.SearchRepository;
import com.dalveren.live.livestreaming.feature.search.repository.SearchResultCallback;
import com.dalveren.live.livestreaming.feature.tracking.TrackingReporter;
import com.dalveren.live.livestreaming.ktx.DimenUtils;
import com.dalveren.live.livestreaming.util.ActivityUtils;
import com.dalveren.live.livestreaming.util.RecyclerViewHelper;
import com.dalveren.live.livestreaming.util.CornerBackgroundFactory;
import com.dalveren.live.livestreaming.util.ResourceUtils;
import com.dalveren.tw.dfpluginshopee7.R;

import java.util.List;
import java.util.regex.Pattern;

public class SearchContainerLayout extends ConstraintLayout implements BaseView, SearchResultCallback<SearchItem> {
    public final LiveStreamingLayoutSearchContentBinding binding;
    public SearchAdapter searchAdapter;
    public SearchPresenter searchPresenter;
    public  static final int DEFAULT_TYPE = 0;
    public SearchPanel.Listener coStreamListener;
    public CoStreamMode callType = CoStreamMode.NONE;

    public SearchContainerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchContainerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, 0);
        // Inflating with this as the parent attaches the layout's children directly to this view,
        // so bind(this) can find them here.
        LayoutInflater.from(getContext()).inflate(R.layout.live_streaming_layout_search_content, this);
        binding = LiveStreamingLayoutSearchContentBinding.bind(this);
        binding.etSearch.setBackground(CornerBackgroundFactory.createCornerBackground(DimenUtils.dpToPx(4.0f), ResourceUtils.getColor(R.color.white_8)));
        // Runs the impression check on every attached child after each layout pass, so rows
        // visible on first load or after a data change are tracked without any scrolling.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public void onLayoutCompleted(RecyclerView.State state) {
                super.onLayoutCompleted(state);
                for (int i = 0; i < binding.recyclerview.getChildCount(); i++) {
                    checkVisibleItem(binding.recyclerview.getChildAt(i));
                }
            }
        };
        binding.recyclerview.setLayoutManager(layoutManager);

        RecyclerViewHelper helper = new RecyclerViewHelper();
        helper.attach(binding.recyclerview, new SearchRecyclerCallback(this));
    }

    /**
     * Must run after searchPresenter is set. It creates the adapter, wires the listeners and
     * starts the first, empty-keyword load.
     */
    @Override
    public final void initView() {
        searchAdapter = new SearchAdapter(new AnchorItemActionListener(this));
        binding.recyclerview.setAdapter(searchAdapter);
        // The listener gets the presenter held at this moment; assigning a new searchPresenter
        // later does not reach it.
        binding.recyclerview.addOnScrollListener(new SearchScrollListener(searchPresenter));
        binding.etSearch.setHint(ResourceUtils.getString(R.string.live_streaming_space) +
                ResourceUtils.getString(R.string.live_streaming_costream_host_search_tips));

        binding.etSearch.setOnEditorActionListener(new SearchEditorActionListener(this));

        binding.etSearch.addTextChangedListener(new SearchTextWatcher(this));

        // An empty keyword makes search send the plain list request, so the panel opens on the
        // default list.
        search("");

        binding.ivDelete.setOnClickListener(new AnchorAuctionClickListener(this, 2));

        binding.tvCancel.setOnClickListener(new AnchorAuctionViewListener(this, 4));

        binding.etSearch.setOnClickListener(new AnchorAuctionAction(this, 5));

        // Zero durations make inserts, moves and removals appear at once, with no animation.
        if (binding.recyclerview.getItemAnimator() != null) {
            binding.recyclerview.getItemAnimator().setAddDuration(0);
            binding.recyclerview.getItemAnimator().setChangeDuration(0);
            binding.recyclerview.getItemAnimator().setMoveDuration(0);
            binding.recyclerview.getItemAnimator().setRemoveDuration(0);
        }

        // Turns off change animations, so notifyItemChanged rebinds a row in place without a
        // crossfade.
        if (binding.recyclerview.getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) binding.recyclerview.getItemAnimator()).setSupportsChangeAnimations(false);
        }

        binding.recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The edit bar follows the list upwards but never moves below its original position
                float translationY = binding.editlayout.getTranslationY();
                // Scrolling the content up (dy positive) moves the bar up with it; e.g. from 0
                // with dy 30 it goes to -30, and a later dy of -50 would give 20, which is clamped
                // to 0. No limit applies in the upward direction.
                float nextTraslationY = translationY - dy;
                if (nextTraslationY > 0) {
                    nextTraslationY = 0;
                }
                binding.editlayout.setTranslationY(nextTraslationY);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    /**
     * Called when a page arrives. Rows are appended, the footer is updated, and the empty or
     * result state is chosen from the full data set, not from this page alone.
     */
    @Override
    public final void onDataLoaded(long lastId, List<SearchItem> items, boolean hasMore) {
        // Stored before any notify call, so a rebind during this method already sees the new flag.
        searchAdapter.loadMoreState.hasMore = hasMore;

        if (!ActivityUtils.isEmpty(items)) {
            // The old size is where the new rows start; e.g. 10 existing rows plus 5 new ones are
            // reported as inserted at positions 10 to 14.
            int position = searchAdapter.data.size();
            searchAdapter.data.addAll(items);
            searchAdapter.notifyItemRangeInserted(position, items.size());
        } else {
            // No new rows, so only the last adapter position is rebound to pick up the new hasMore
            // flag.
            searchAdapter.notifyItemChanged(searchAdapter.getItemCount() - 1);
        }

        if (searchAdapter.loadMoreView != null) {
            searchAdapter.loadMoreView.finishLoading();
        }

        if (searchAdapter.data.isEmpty()) {
            showEmptyState();
        } else {
            showResultList();
        }

        // Nothing new arrived although more is expected: scroll the visible part of the load-more footer away
        if (hasMore && ActivityUtils.isEmpty(items)) {
            Rect scrollBounds = new Rect();
            if (searchAdapter.loadMoreView != null) {
                searchAdapter.loadMoreView.getLocalVisibleRect(scrollBounds);
            }

            // If loadMoreView is null the rect stays empty, the height is 0 and nothing moves. If
            // the footer's visible part spans 20 to 80, the list scrolls back by 60.
            int viewHeight = scrollBounds.bottom - scrollBounds.top;
            binding.recyclerview.smoothScrollBy(0, -viewHeight);
        }
    }

    /**
     * A failure sets hasMore to false, ending paging for this query. The error code and message
     * are not shown to the user; the panel falls back to the empty or result state.
     */
    @Override
    public final void onLoadFailed(int errorCode, String msg) {
        searchAdapter.loadMoreState.hasMore = false;
        searchAdapter.notifyItemChanged(searchAdapter.getItemCount() - 1);
        if (searchAdapter.loadMoreView != null) {
            searchAdapter.loadMoreView.finishLoading();
        }

        if (searchAdapter.data.isEmpty()) {
            showEmptyState();
        } else {
            showResultList();
        }
    }

    @Override
    public final void onRelease() {
    }

    public LiveStreamingLayoutSearchContentBinding getBinding() {
        return binding;
    }

    /**
     * The loading state shows emptyLayout with the progress bar while the list and the empty
     * message stay hidden, until a callback switches the state.
     */
    public final void search(String keyword) {
        binding.loadingProgress.setVisibility(VISIBLE);
        binding.recyclerview.setVisibility(GONE);
        binding.llViewerEmpty.setVisibility(GONE);
        binding.emptyLayout.setVisibility(VISIBLE);

        searchAdapter.data.clear();
        searchAdapter.notifyDataSetChanged();

        // Only the search impression set is cleared, so users can be reported again under a new
        // keyword. The list and requester sets keep their entries.
        searchPresenter.reportedSearchUids.clear();
        searchPresenter.keyword = keyword;
        SearchRepository repository = searchPresenter.repository;
        // Cancel and reset happen before the new keyword is stored, and the request below reads
        // the repository's offsets after that reset.
        repository.cancelRequests();
        repository.resetState();
        repository.keyword = keyword;
        // TextUtils.isEmpty also treats null as empty, so a null keyword leaves no pattern.
        if (TextUtils.isEmpty(keyword)) {
            repository.keywordPattern = null;
        } else {
            // Case-insensitive literal match of the keyword
            repository.keywordPattern = Pattern.compile("(?i)" + Pattern.quote(keyword));
        }
        // The keyword is trimmed only for this choice. A keyword of spaces alone still gets a
        // pattern and is stored as is, but it sends the list request, not a search.
        if (keyword != null && !TextUtils.isEmpty(keyword.trim())) {
            repository.searchRequest.execute(new SearchRequestEntity(repository.sessionId, repository.callType.getCode(),
                    repository.searchOffset, repository.keyword), repository.searchCallback);
        } else {
            repository.listRequest.execute(new SearchRequestEntity(repository.sessionId, repository.callType.getCode(),
                    repository.listOffset), repository.listCallback);
        }

        ActivityUtils.hideSoftKeyboard(getContext(), binding.etSearch);
    }

    /**
     * Cancel stays visible while the box has focus or a keyword is active; e.g. with no focus and
     * an empty keyword it is hidden.
     */
    public void setCancelVisibility(boolean focusedNow) {
        binding.tvCancel.setVisibility(focusedNow || !TextUtils.isEmpty(searchPresenter.keyword) ? VISIBLE : GONE);
    }

    /**
     * Rows that are not user rows, or that have no entity, are skipped. A user row falls into
     * exactly one category, tested in this order: a pending request (mReqTime > 0), then a search
     * result, then a plain list row. Each category keeps its own uid set on the presenter, so one
     * user can be reported once per category.
     */
    public final void checkVisibleItem(View itemView) {
        if (itemView instanceof AudienceCoStreamItemView) {
            AudienceCoStreamEntity entity = ((AudienceCoStreamItemView) itemView).getAudienceCoStreamEntity();
            SearchPresenter presenter = searchPresenter;
            // Read from the edit text, so the report carries the text now in the box, even if it
            // has not been submitted.
            String keyword = binding.etSearch.getText().toString();
            if (entity != null) {
                // Each user is reported only once per list
                if (entity.mReqTime > 0) {
                    if (!presenter.reportedRequesterUids.contains(entity.getUid())) {
                        presenter.reportedRequesterUids.add(entity.getUid());
                        Context context = presenter.context;
                        int position = entity.getPosition();
                        long uid = entity.getUid();
                        // The mode comes from the presenter, not from this layout's callType
                        // field.
                        CoStreamMode mode = presenter.callType;
                        CoStreamingTracker.Params params = new CoStreamingTracker.Params();
                        params.setCallType(mode);
                        Long uidValue = uid;
                        params.data.addProperty("co_streamer_userid", uidValue);
                        Integer positionValue = position;
                        params.data.addProperty("location", positionValue);
                        TrackingReporter.trackImpression(context, "co_streaming_search_panel", "requester",
                                params.build());
                    }
                } else if (entity.isSearchState()) {
                    if (!presenter.reportedSearchUids.contains(entity.getUid())) {
                        presenter.reportedSearchUids.add(entity.getUid());
                        CoStreamingTracker.trackUserImpression(presenter.context, keyword,
                                entity.getPosition(), entity.getUid(), presenter.callType);
                    }
                } else if (!presenter.reportedListUids.contains(entity.getUid())) {
                    presenter.reportedListUids.add(entity.getUid());
                    CoStreamingTracker.trackUserImpression(presenter.context, keyword, entity.getPosition(),
                            entity.getUid(), presenter.callType);
                }
            }
        }
    }

    /**
     * The empty state differs from loading only in that the empty message replaces the progress
     * bar inside emptyLayout.
     */
    public final void showEmptyState() {
        binding.loadingProgress.setVisibility(GONE);
        binding.recyclerview.setVisibility(GONE);
        binding.llViewerEmpty.setVisibility(VISIBLE);
        binding.emptyLayout.setVisibility(VISIBLE);
    }

    public final void showResultList() {
        binding.loadingProgress.setVisibility(GONE);
        binding.recyclerview.setVisibility(VISIBLE);
        binding.llViewerEmpty.setVisibility(GONE);
        binding.emptyLayout.setVisibility(GONE);
    }

    /**
     * Writes only this layout's field; the impression tracking above reads presenter.callType
     * instead.
     */
    public void setCallType(CoStreamMode type) {
        this.callType = type;
    }

}
