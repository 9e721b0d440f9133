package com.dalveren.app.ui.product.newsearch;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.dalveren.app.appuser.AppUserComponent;
import com.dalveren.app.ui.base.BaseActionActivity;
import com.dalveren.tw.R;

/**
 * The search screen for a keyword, with the search's configuration (JSON), the tab to open
 * (selectedIndex) and the kind of page it was opened from; the action bar shows the keyword.
 */
public abstract class SearchTabBaseActivity extends BaseActionActivity {

    public String keyword;
    public String searchConfig;
    public int selectedIndex;
    public int pageType;

    @Override
    public void onCreateComponent(AppUserComponent component) {
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setTitle(TextUtils.isEmpty(keyword) ? getString(R.string.sp_search_products_and_shops) : keyword);
        setContentLayout(new FrameLayout(this));
    }

    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }
}
