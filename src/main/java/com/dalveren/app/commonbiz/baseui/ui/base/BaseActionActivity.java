/*
 * A screen with the app's action bar above its content. onCreate creates the screen's components
 * (onCreateComponent), lets it describe its bar (setupActionBar), then has it create its content
 * (onCreateContent), which it shows through setContent.
 */
package com.dalveren.app.commonbiz.baseui.ui.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dalveren.app.commonbiz.baseui.ui.actionbar.ActionBar;
import com.dalveren.app.ui.common.ShadowContainer;

public abstract class BaseActionActivity extends Activity {
    private ShadowContainer content;
    protected ActionBar actionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreateComponent();
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        actionBar = new ActionBar(this);
        ActionBar.Config config = new ActionBar.Config();
        setupActionBar(config);
        actionBar.setConfig(config);
        root.addView(actionBar);
        content = new ShadowContainer(this);
        actionBar.shadowContainer = content;
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        onCreateContent(savedInstanceState);
    }

    protected abstract void onCreateComponent();

    protected abstract void onCreateContent(Bundle savedInstanceState);

    protected void setupActionBar(ActionBar.Config actionBar) {
    }

    public void setContent(View view) {
        content.removeAllViews();
        content.addView(view);
    }
}
