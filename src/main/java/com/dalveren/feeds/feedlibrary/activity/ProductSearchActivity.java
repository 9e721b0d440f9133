/*
 * Product search screen used to pick a product to tag. It queries through the base class's
 * presenter, shows paged results and hands the chosen product back over EventBus before closing.
 * onSearch starts a query under a fresh request id. onDataLoaded then replaces or appends a page
 * depending on searchFilter.offset, toggles the empty view and, for an empty result with
 * impression tracking on, reports the keyword and filter settings. The load-more listener created
 * in createAdapter repeats the search with the current keyword, filter and request id. Image
 * requests are paused and resumed with the activity.
 */
package com.dalveren.feeds.feedlibrary.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.ixtefen.android.appkit.logging.Logger;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.dalveren.addon.dynamicfeatures.DynamicFeatureInstaller;
import com.dalveren.app.plugin.PluginLauncher;
import com.dalveren.core.dynamicdelivery.DynamicDeliveryComponent;
import com.dalveren.core.dynamicdelivery.DynamicDeliveryHolder;
import com.dalveren.feeds.common.imageloader.FeedImageLoader;
import com.dalveren.feeds.feedlibrary.adapter.CaptionTagListAdapter;
import com.dalveren.feeds.feedlibrary.adapter.SearchChooseProductAdapter;
import com.dalveren.feeds.feedlibrary.data.entity.FinishPdListEntity;
import com.dalveren.feeds.feedlibrary.data.entity.ProductEntity;
import com.dalveren.feeds.feedlibrary.data.entity.ProductPosEntity;
import com.dalveren.feeds.feedlibrary.data.uimodel.SearchFilter;
import com.dalveren.feeds.feedlibrary.util.RegionUtils;
import com.dalveren.feeds.feedlibrary.util.datatracking.DataTracker;
import com.dalveren.feeds.feedlibrary.util.datatracking.RePostRatingTracker;
import com.dalveren.feeds.feedlibrary.view.SearchLoadMoreRecycyleView;
import com.dalveren.sz.bizcommon.utils.StringUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.Collections;
import java.util.HashSet;
import java.util.UUID;

public class ProductSearchActivity extends BaseSearchActivity<ProductEntity.ProductItem> {

    public SearchChooseProductAdapter searchAdapter;

    @Override
    public final boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    public final void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Intrinsics.checkNotNull throws if the holder's component is missing, so it must be set
        // before this activity gets its base context.
        DynamicDeliveryComponent component = DynamicDeliveryHolder.component;
        kotlin.jvm.internal.Intrinsics.checkNotNull(component);
        component.getInstaller().install(this);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The feature module is installed before super.onCreate, which builds the base search
        // screen.
        if (getIntent() != null && getIntent().getStringExtra("dfm_dependencies") != null) {
            String dfmFeatureName = getIntent().getStringExtra("dfm_dependencies");
            DynamicFeatureInstaller.instance.installModules(Collections.singletonList(dfmFeatureName), null);
            PluginLauncher.instance.loadPlugin(this, dfmFeatureName);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Image loads tied to this activity stop while it is not in the foreground.
        FeedImageLoader.instance.getLoader().with(this).pauseRequests();
    }

    @Override
    public final void onResume() {
        super.onResume();
        FeedImageLoader.instance.getLoader().with(this).resumeRequests();
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        DynamicDeliveryComponent component = DynamicDeliveryHolder.component;
        kotlin.jvm.internal.Intrinsics.checkNotNull(component);
        component.getInstaller().install(this);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public final void onSearch(String text) {
        // The id is replaced before the empty check, so an empty query still drops the previous id
        // that load-more requests reuse.
        searchRequestId = UUID.randomUUID().toString();
        if (TextUtils.isEmpty(text)) {
            return;
        }

        presenter.search(text, searchFilter, searchFilter.offset, searchRequestId);

    }

    @Override
    public final void onDataLoaded(Object data) {

        ProductEntity productEntity = ((ProductEntity) data);
        // dataList holds only the latest page; it is passed to setData or addData below, depending
        // on the offset.
        dataList.clear();
        if (productEntity.getItems().size() > 0) {
            setHasResult(true);
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            dataList.addAll(productEntity.getItems());
        } else {
            setHasResult(false);
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            emptyIconView.setVisibility(View.VISIBLE);
            emptyTextView.setVisibility(View.VISIBLE);
            // The tracking event is sent only for an empty result and only when trackImpression is
            // set.
            if (trackImpression) {

                String curKey = searchBar.getCurKeywords();
                SearchFilter filter = searchFilter;
                if (filter != null) {
                    JsonObject searchInfo = new JsonObject();
                    searchInfo.addProperty("user_input", curKey);
                    JsonObject search = new JsonObject();
                    search.addProperty("sortBy", RePostRatingTracker.getSortByName(filter));
                    int sortBy = filter.sortType;
                    // An order is reported only for sortType 3: sortOrder 1 gives "desc" and any
                    // other value gives "asc".
                    if (sortBy == 3) {
                        if (filter.sortOrder == 1) {
                            search.addProperty("order", "desc");
                        } else {
                            search.addProperty("order", "asc");
                        }
                    }
                    HashSet<String> labels = filter.labels;
                    // Each flag records whether filter.labels contains that label; the "24H" label
                    // is reported under its own key name.
                    search.addProperty("mall", RePostRatingTracker.hasLabel(labels, "mall"));
                    search.addProperty("preferred", RePostRatingTracker.hasLabel(labels, "preferred"));
                    search.addProperty("servicebyshopee_24h", RePostRatingTracker.hasLabel(labels, "24H"));
                    searchInfo.add("search_params", search);
                    JsonArray objects = new JsonArray();
                    objects.add(searchInfo);
                    JsonObject params = new JsonObject();
                    params.add("viewed_objects", objects);
                    // The event carries a one-element viewed_objects array built from searchInfo;
                    // the same params are also logged at debug level.
                    DataTracker.trackEvent("prodcut_tag_search_impression_try_to_search_others", params);
                    String str = "FeedsUploadDataHelper %s";
                    Logger.debug(str, "prodcut_tag_search_impression_try_to_search_others: " + params.toString());
                }
            }
        }
        // Offset 0 marks a first page: the impression tracker restarts and the adapter's data is
        // replaced. Later offsets append the page.
        if (searchFilter.offset == 0) {
            impressionTracker.reset();
            impressionTracker.start();
            searchAdapter.setData(dataList);
        } else {
            SearchChooseProductAdapter adapter = searchAdapter;
            adapter.addData(dataList);
        }
        // Load-more stays enabled until the filter reports the last page; the two state codes are
        // passed unchanged to the base class.
        if (searchFilter.isLastPage) {
            updateLoadMoreState(false, 3);
        } else {
            updateLoadMoreState(true, 1);
        }
    }

    @Override
    public final SearchChooseProductAdapter createAdapter() {
        searchAdapter = new SearchChooseProductAdapter(context);
        searchAdapter.itemType = 1;
        searchAdapter.fromType = 1;
        searchAdapter.setItemClickListener(new CaptionTagListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int i, Object object) {
                // A null item is ignored. Otherwise a non-empty price is prefixed with the
                // currency symbol and formatted, and an empty price leaves the entity's price
                // unset. The product is posted before FinishPdListEntity, and then this screen
                // finishes.
                if (object != null) {
                    ProductEntity.ProductItem entity = (ProductEntity.ProductItem) object;
                    ProductPosEntity productPosEntity = new ProductPosEntity();
                    productPosEntity.setProductName(entity.getName());
                    if (!StringUtils.isEmpty(entity.getPrice())) {
                        productPosEntity.setPrice(RegionUtils.getCurrencySymbol() + RegionUtils.formatPrice(entity.getPrice()));
                    }
                    productPosEntity.setItem_id(entity.getItem_id());
                    productPosEntity.setShop_id(entity.getShop_id());
                    productPosEntity.setProductPosItem(entity);
                    EventBus.getDefault().post(productPosEntity);
                    EventBus.getDefault().post(new FinishPdListEntity());
                    finish();
                }
            }
        });
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setOnLoadListener(new SearchLoadMoreRecycyleView.OnLoadListener() {
            @Override
            public void onLoadMore() {
                // Once the last page has arrived, no further request is made.
                if (searchFilter.isLastPage) {
                    return;
                }
                // Uses the current keyword and the request id from the last onSearch, so appended
                // pages belong to the same search.
                presenter.search(searchBar.getCurKeywords(), searchFilter, searchFilter.offset, searchRequestId);
            }
        });
        searchAdapter.setChooseProductListener(new SearchChooseProductAdapter.OnChooseProductListener() {
            @Override
            public void startCreatePost(int position, ProductEntity.ProductItem productItem) {
                ProductPosEntity productPosEntity = new ProductPosEntity();
                productPosEntity.setProductName(productItem.getName());
                // Unlike the item-click path, an empty price is still copied onto the entity
                // as-is.
                if (!StringUtils.isEmpty(productItem.getPrice()))
                    productPosEntity.setPrice(RegionUtils.getCurrencySymbol() + RegionUtils.formatPrice(productItem.getPrice()));
                else
                    productPosEntity.setPrice(productItem.getPrice());
                productPosEntity.setItem_id(productItem.getItem_id());
                productPosEntity.setShop_id(productItem.getShop_id());
                productPosEntity.setProductPosItem(productItem);
                EventBus.getDefault().post(productPosEntity);
                EventBus.getDefault().post(new FinishPdListEntity());
                finish();
            }
        });
        return searchAdapter;
    }

}
