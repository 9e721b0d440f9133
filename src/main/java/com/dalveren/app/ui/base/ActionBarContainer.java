/*
 * Contract for a view that hosts a screen's content under an action bar, exposes the bar, drawer
 * and shadow wrapper, and receives lifecycle calls as a LifecycleListener.
 */
package com.dalveren.app.ui.base;

import android.view.View;
import android.view.ViewGroup;

import androidx.drawerlayout.widget.DrawerLayout;

import com.dalveren.app.ui.actionbar.ActionBarView;
import com.dalveren.app.ui.common.ShadowContainer;

public interface ActionBarContainer extends LifecycleListener {

    void hideActionBarView();

    void setContentView(View contentView);

    void setActionBarBuilder(ActionBarView.ActionBarBuilder builder);

    ActionBarView getActionBar();

    ViewGroup getActionView();

    DrawerLayout getDrawer();

    ViewGroup getLayoutView();

    ShadowContainer getShadowContainer();
}
