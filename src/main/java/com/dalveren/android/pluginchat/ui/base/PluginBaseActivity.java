package com.dalveren.android.pluginchat.ui.base;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.dalveren.android.pluginchat.dagger.user.UserComponent;
import com.dalveren.android.pluginchat.ui.common.ActionBar;
import com.dalveren.android.pluginchat.ui.common.ActionBarConfig;

/**
 * A chat plug-in screen that is set up in turn: injected from the plug-in's user component, its
 * action bar configured, then its content view created and shown under the bar.
 */
public abstract class PluginBaseActivity extends AppCompatActivity {

    private View contentView;

    public abstract void configureActionBar(ActionBarConfig actionBar);

    public abstract void injectComponent(UserComponent userComponent);

    public abstract View createContentView(Bundle savedInstanceState);

    public View getContentView() {
        return contentView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        injectComponent(UserComponent.INSTANCE);
        ActionBar actionBar = new ActionBar(this);
        configureActionBar(new ActionBarConfig(actionBar));
        contentView = createContentView(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(actionBar);
        root.addView(contentView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
    }
}
