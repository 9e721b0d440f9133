package com.dalveren.app.ui.product.newsearch.tabs;

import android.content.Context;
import android.widget.TextView;

import com.dalveren.app.web.protocol.SearchConfig;
import com.ixtefen.android.uikit.tab.cell.BaseTabContentView;

/** The search screen's tab of results: the keyword that it holds the results of. */
public class SearchResultTabView extends BaseTabContentView {

    public final String keyword;

    public SearchResultTabView(Context context, String keyword, SearchConfig searchConfig) {
        super(context);
        this.keyword = keyword;
    }

    /** Made in code, so its maker calls this once to lay out the tab. */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        TextView keywordView = new TextView(getContext());
        keywordView.setText(keyword);
        addView(keywordView);
    }
}
