package com.dalveren.app.ui.base;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.dalveren.app.appuser.AppUserComponent;

/** A screen that shows its title in the action bar over its page (createContent, empty unless given). */
public abstract class TitledPageActivity extends BaseActionActivity {

    private final int titleRes;

    protected TitledPageActivity(int titleRes) {
        this.titleRes = titleRes;
    }

    @Override
    public void onCreateComponent(AppUserComponent component) {
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setTitle(titleRes);
        setContentLayout(createContent());
    }

    protected View createContent() {
        return new FrameLayout(this);
    }
}
