/*
 * Shows a label and a cloud of clickable keyword tags for one SearchProductItem, and passes tag
 * clicks on to a listener. bind fills the label, swaps the adapter's keyword list and asks the
 * cloud to rebuild. The child views and the adapter must already be set by a subclass, or bind
 * fails on null.
 */
package com.dalveren.app.ui.product.search;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtefen.android.uikit.fluid.tagcloud.GTagCloud;
import com.dalveren.app.data.viewmodel.SearchProductItem;
import com.dalveren.app.ui.base.BindableView;
import com.dalveren.app.ui.product.newsearch.tabs.SearchTabsView;
import com.dalveren.tw.R;

import java.util.ArrayList;
import java.util.List;

public class SearchHotWordView extends RelativeLayout implements BindableView {

    public GTagCloud tagCloud;
    public View divider;
    public TextView label;

    public TagAdapter tagAdapter;
    public ItemClickListener itemClickListener;
    public SearchProductItem currentItem;

    protected SearchHotWordView(Context context) {
        super(context);
    }

    @Override
    public void bind(Object item) {
        // The item must be a SearchProductItem, and any other type throws ClassCastException.
        currentItem = (SearchProductItem) item;
        label.setText(currentItem.getKeyword());
        tagAdapter.keywords = currentItem.getKeywords();
        tagCloud.notifyDataSetChanged();
    }

    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface ItemClickListener {
    }

    public class TagAdapter implements GTagCloud.Adapter, View.OnClickListener {
        public List<String> keywords = new ArrayList<>();

        @Override
        public View getView(Context context, int i) {
            TextView v = (TextView) inflate(context,R.layout.hot_word_tag_layout,null);
            v.setText(keywords.get(i));
            // The position is stored on the tag view so onClick can recover which keyword was
            // tapped, for example 1 for the second keyword.
            v.setTag(R.id.hash_tag_view, i);
            v.setOnClickListener(this);
            return v;
        }

        @Override
        public int getCount() {
            return keywords.size();
        }

        @Override
        public void onClick(View view) {
            final TextView v = (TextView) view;
            int index = (int) v.getTag(R.id.hash_tag_view);
            // The listener set through setOnItemClickListener must also be a
            // SearchTabsView.Listener. The empty ItemClickListener interface declares no callback,
            // so the click is delivered through that cast.
            if (itemClickListener != null) {
                ((SearchTabsView.Listener)itemClickListener).onHotWordClick(index,v,currentItem);
            }
        }
    }
}
