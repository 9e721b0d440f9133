/*
 * Lists products for the anchor inside a panel whose state, preview or pushing, decides whether
 * the header's add button is visible. The state is read once, when initView builds the
 * ProductAdapter, so setState must come before the view is created. Data is reloaded on every
 * onStart, and the list is refreshed on every resume after the first. shownItemId records the
 * product now on show, and the list is refreshed whenever it changes.
 */
package com.dalveren.live.livestreaming.anchor.product;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.dalveren.live.livestreaming.feature.product.BaseProductPanel;
import com.dalveren.live.livestreaming.feature.product.data.ProductInfoForAnchorEntity;

public class AnchorProductPanel extends BaseProductPanel {

    /**
     * Defaults to preview. Changing it after initView has run affects neither the header nor the
     * adapter already built.
     */
    private State currentState = State.preview;
    private boolean resumed;

    public enum State {preview, pushing};

    public static AnchorProductPanel newInstance(Bundle args) {
        AnchorProductPanel fragment = new AnchorProductPanel();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        if (currentState == State.preview) {
            headerView.setAddButtonVisible(false);
        } else {
            headerView.setAddButtonVisible(true);
        }
        // The adapter takes the state at construction time, so it stays in the state that was
        // current when the view was built.
        adapter = new ProductAdapter(context).withState(currentState);
        adapter.setDataSource(dataSource);
        adapter.setCallback(callback);
        adapter.setOnItemClickListener((position, entity, itemView) -> onItemClick(position, entity, itemView));
        recyclerView.setAdapter(adapter);
    }

    private void onItemClick(int position, ProductInfoForAnchorEntity entity, View itemView) {
        if (listener != null) {
            // The listener receives the clicked entity together with the adapter's full item list,
            // not just the clicked position.
            listener.onProductClicked(entity, adapter.getItems());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skip the refresh on the first resume; the list was just built.
        if (resumed) {
            // Later resumes, such as returning from a screen opened by a product click, redraw
            // rows whose data may have changed.
            adapter.refresh();
        }
        resumed = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs before onResume, so the data load starts before any refresh.
        loadData();
    }

    public void setState(State state) {
        currentState = state;
    }

    public void showInActivity(FragmentActivity activity) {
        if (activity == null) {
            return;
        }
        show(activity.getSupportFragmentManager(), "anchor_product_panel");
    }

    /** The item now on show to the viewers, 0 while none is. */
    public long shownItemId;

    /** The screen put this product on show: the list follows it. */
    public void showProduct(com.dalveren.live.livestreaming.feature.product.data.ProductInfoEntity product) {
        shownItemId = product.getItem_id();
        // Before initView runs the adapter is null, but shownItemId is still stored.
        if (adapter != null) {
            adapter.refresh();
        }
    }

    /** No product is on show any more. */
    public void clearProduct() {
        // Zero marks that no product is on show.
        shownItemId = 0;
        if (adapter != null) {
            adapter.refresh();
        }
    }
}
