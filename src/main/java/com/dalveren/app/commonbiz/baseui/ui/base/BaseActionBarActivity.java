/* A screen with the app's action bar (BaseActionActivity) that reaches the bar and colours its content's background. */
package com.dalveren.app.commonbiz.baseui.ui.base;

import android.view.View;

import com.dalveren.app.commonbiz.baseui.ui.actionbar.ActionBar;

public abstract class BaseActionBarActivity extends BaseActionActivity {

    public ActionBar actionBar() {
        return actionBar;
    }

    /** The bar and the content under it. */
    public ActionBar getActionView() {
        return actionBar;
    }

    public int getBackgroundColorRes() {
        return android.R.color.white;
    }

    @Override
    public void setContent(View view) {
        view.setBackgroundResource(getBackgroundColorRes());
        super.setContent(view);
    }
}
