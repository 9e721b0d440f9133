/*
 * Frame-based container that builds its action bar in the constructor and then, in setContentView,
 * assembles the view tree. The tree is a vertical column holding the bar and a shadow wrapper that
 * holds the content. The column goes either straight into this frame or into a drawer layout with
 * a side panel. An overlay bar sits inside the shadow wrapper above the content, and a regular bar
 * sits in the column above the wrapper. The bar's builder can be swapped, or the bar hidden,
 * before or after content is set. Pause, resume and destroy calls are passed on to the content
 * when it listens for them.
 */
package com.dalveren.app.ui.base;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.drawerlayout.widget.DrawerLayout;

import com.ixtefen.android.appkit.tools.ResourceUtils;
import com.ixtefen.android.appkit.tools.helper.ScreenDimens;
import com.dalveren.app.ui.actionbar.ActionBarInflater;
import com.dalveren.app.ui.actionbar.ActionBarView;
import com.dalveren.app.ui.actionbar.ActionBarView.ActionBarBuilder;
import com.dalveren.app.ui.common.ShadowContainer;
import com.dalveren.app.ui.common.ShadowDrawerLayout;

import java.lang.ref.WeakReference;

public abstract class ActionBarFrameLayout extends FrameLayout implements ActionBarContainer {

    /**
     * Three quarters of the screen width, computed once when the class loads; a 1080-pixel-wide
     * screen gives 810.
     */
    public static final int drawerWidth = (int) ((ResourceUtils.getScreenWidth() * 0.75f));

    /**
     * Points at the content only when it implements LifecycleListener; because the reference is
     * weak, the forwarding methods do nothing once the content is collected.
     */
    public WeakReference<LifecycleListener> contentRef = new WeakReference<>(null);
    public final ActionBarView actionBar;
    public final ShadowContainer shadowContainer;
    /**
     * Cleared by hideActionBarView and set again by setActionBarBuilder; setContentView reads it
     * to decide whether to attach the bar.
     */
    public boolean actionBarVisible = true;
    public View contentView;

    /**
     * Stays null until setContentView runs with useDrawer returning true.
     */
    public DrawerLayout drawer;
    public final LinearLayout contentLayout;
    public FrameLayout drawerContent;

    /**
     * configureActionBar is reached from this constructor, so a subclass override runs before the
     * subclass's own field initializers and constructor body and must not depend on them.
     */
    public ActionBarFrameLayout(Context context) {
        super(context);
        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        actionBar = createActionBar(context);
        shadowContainer = new ShadowContainer(getContext());
    }

    /**
     * Lets the subclass fill a fresh builder, then creates the inflater from it and finishes its
     * inflation; the inflater itself is the returned bar.
     */
    public ActionBarView createActionBar(Context context) {
        final ActionBarBuilder builder = new ActionBarBuilder();
        configureActionBar(builder);
        ActionBarInflater inflater = new ActionBarInflater(context, builder);
        inflater.onFinishInflate();
        return inflater;
    }

    @Override
    public void onPause() {
        LifecycleListener listener = contentRef.get();
        if (listener != null) {
            listener.onPause();
        }
    }

    @Override
    public void onResume() {
        LifecycleListener listener = contentRef.get();
        if (listener != null) {
            listener.onResume();
        }
    }

    @Override
    public void onDestroy() {
        LifecycleListener listener = contentRef.get();
        if (listener != null) {
            listener.onDestroy();
        }
    }

    @Override
    public ActionBarView getActionBar() {
        return actionBar;
    }

    @Override
    public DrawerLayout getDrawer() {
        return drawer;
    }

    @Override
    public ViewGroup getLayoutView() {
        return contentLayout;
    }

    @Override
    public ViewGroup getActionView() {
        // The container itself is the action view, not the inner column or the drawer.
        return ActionBarFrameLayout.this;
    }

    public void setDrawerContent(View view) {
        // Before setContentView has built the drawer, or when no drawer is used, the view is
        // dropped without being added anywhere.
        if (drawerContent != null) {
            drawerContent.addView(view, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            ));
        }
    }

    @Override
    public ShadowContainer getShadowContainer() {
        return shadowContainer;
    }

    /**
      * Set a different action bar if needed
     **/
    public void setActionBarBuilder(ActionBarBuilder builder) {
        // Re-enables the bar, undoing an earlier hideActionBarView.
        actionBarVisible = true;
        // With no content yet the bar is not in the tree, so only its configuration changes and
        // setContentView places it later.
        if (contentView == null) {
            actionBar.setBuilder(builder);
            actionBar.update();
            return;
        }

        // isOverlay is read before the new builder is applied, so it reflects where the bar
        // currently sits and the removal targets the right parent.
        if (actionBar.isOverlay()) {
            shadowContainer.removeView(actionBar);
        } else {
            contentLayout.removeView(actionBar);
        }

        // Style 1 pins the bar to the top of the shadow wrapper over the content; any other style
        // puts it first in the column above the wrapper and sets the shadow from hideShadow.
        if (builder.style == 1) {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenDimens.actionBarHeight);
            lp.gravity = Gravity.TOP;
            shadowContainer.addView(actionBar, lp);
        } else {
            contentLayout.addView(actionBar, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenDimens.actionBarHeight));
            shadowContainer.setShadowVisible(!builder.hideShadow, false);
        }
        actionBar.setBuilder(builder);
        actionBar.update();
    }

    public void setContentView(View view) {
        this.contentView = view;
        if (view instanceof LifecycleListener) {
            contentRef = new WeakReference<>((LifecycleListener) contentView);
        } else {
            contentRef = new WeakReference<>(null);
        }
        // Added before the wrapper below, so a regular bar lands at the top of the column.
        if (actionBarVisible) {
            if (actionBar.isOverlay()) {
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenDimens.actionBarHeight);
                shadowContainer.addView(actionBar, lp);
            } else {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenDimens.actionBarHeight);
                contentLayout.addView(actionBar, lp);
            }
        }

        // The content goes under an overlay bar already added to shadowContainer.
        shadowContainer.addView(contentView, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Zero height with weight 1 lets the wrapper take all column space left under the bar.
        contentLayout.addView(shadowContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        if (!useDrawer()) {
            addView(contentLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            //Init drawer, and add contentLayout to drawer
            drawer = new ShadowDrawerLayout(getContext());
            drawer.addView(contentLayout, new DrawerLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));

            // Add right side menu to DrawerLayout
            DrawerLayout.LayoutParams drawerLp =
                    new DrawerLayout.LayoutParams(drawerWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            // END gravity places this panel on the end side of the drawer, the right in
            // left-to-right layouts.
            drawerLp.gravity = Gravity.END;

            drawerContent = new FrameLayout(getContext());
            drawerContent.setLayoutParams(drawerLp);
            drawer.addView(drawerContent);

            // Locked closed, so the user cannot swipe the panel open.
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            addView(drawer);
        }
    }

    @Override
    public void hideActionBarView() {
        // The flag is set even without content, so a later setContentView skips adding the bar.
        actionBarVisible = false;
        if (contentView == null) {
            return;
        }
        // Removes the bar from whichever parent its overlay setting placed it in.
        if (actionBar.isOverlay()) {
            shadowContainer.removeView(actionBar);
        } else {
            contentLayout.removeView(actionBar);
        }
    }

    public abstract boolean useDrawer();

    public abstract void configureActionBar(ActionBarBuilder builder);
}
