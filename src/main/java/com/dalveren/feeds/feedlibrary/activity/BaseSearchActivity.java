package com.dalveren.feeds.feedlibrary.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.feeds.feedlibrary.data.entity.ProductEntity;
import com.dalveren.feeds.feedlibrary.data.uimodel.SearchFilter;
import com.dalveren.feeds.feedlibrary.presenter.SearchPresenter;
import com.dalveren.feeds.feedlibrary.util.datatracking.ExposureTracker;
import com.dalveren.feeds.feedlibrary.view.SearchBarView;
import com.dalveren.feeds.feedlibrary.view.SearchLoadMoreRecycyleView;
import com.dalveren.tw.dfpluginshopee8.R;

import java.util.ArrayList;

/**
 * The base of the feeds' search screens: a search bar over a list of results that loads more as
 * it scrolls, and an empty view. A search from the bar starts at the first page; the keywords in
 * the extra "keyword" are searched as the screen opens. The screen's presenter searches products
 * unless the screen makes another.
 */
public abstract class BaseSearchActivity<T> extends BaseFeedsActivity {
    public SearchPresenter presenter;
    public final SearchFilter searchFilter = new SearchFilter();
    /** The id of the last search; answers to older ones are dropped. */
    public String searchRequestId = "";
    /** The page just loaded. */
    public final ArrayList<T> dataList = new ArrayList<>();
    public SearchBarView searchBar;
    public SearchLoadMoreRecycyleView recyclerView;
    public View emptyView;
    public ImageView emptyIconView;
    public TextView emptyTextView;
    /** Whether a search that finds nothing is told. */
    public boolean trackImpression = true;
    public ExposureTracker impressionTracker;
    /** Whether the last search found anything. */
    public boolean hasResult;

    public abstract void onSearch(String text);

    /** The answer of a search, as the presenter reads it. */
    public abstract void onDataLoaded(Object data);

    public abstract RecyclerView.Adapter<?> createAdapter();

    public SearchPresenter createPresenter() {
        return new SearchPresenter(this, "api/v4/feeds/search_product", ProductEntity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.sdk_sp_shopee_theme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feeds_activity_search);
        searchBar = findViewById(R.id.search_bar);
        recyclerView = findViewById(R.id.recycler_view);
        emptyView = findViewById(R.id.empty_view);
        emptyIconView = findViewById(R.id.iv_empty);
        emptyTextView = findViewById(R.id.tv_empty);
        findViewById(R.id.iv_back).setOnClickListener(clicked -> finish());
        presenter = createPresenter();
        recyclerView.setAdapter(createAdapter());
        impressionTracker = new ExposureTracker(recyclerView, 2, true);
        searchBar.setOnSearchListener(this::search);
        String keyword = getIntent().getStringExtra("keyword");
        if (!TextUtils.isEmpty(keyword)) {
            searchBar.setKeywords(keyword);
            search(keyword);
        }
    }

    private void search(String keywords) {
        searchFilter.offset = 0;
        searchFilter.isLastPage = false;
        emptyTextView.setText(R.string.feeds_search_no_result);
        onSearch(keywords);
    }

    public void setHasResult(boolean hasResult) {
        this.hasResult = hasResult;
    }

    /** Whether the list asks for more at its end; the footer's state is not shown by this list. */
    public void updateLoadMoreState(boolean canLoadMore, int state) {
        recyclerView.setCanLoadMore(canLoadMore);
    }

    /** The search failed: the empty view says so. */
    public void showSearchError() {
        recyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        emptyTextView.setText(R.string.feeds_product_failed_to_load);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (impressionTracker != null) {
            impressionTracker.stop();
        }
    }
}
