/*
 * Vertical linear layout that puts an action bar above a screen's content and gives the content
 * the rest of the height. The bar is built in the constructor from a builder the subclass
 * configures. It can be replaced or hidden before or after content is set. Lifecycle calls are
 * passed to the content when it listens for them. It offers no drawer and no inner layout view.
 */
package com.dalveren.app.ui.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.drawerlayout.widget.DrawerLayout;

import com.ixtefen.android.appkit.tools.helper.ScreenDimens;
import com.dalveren.app.asm.fix.view.measure.ViewFixHelper;
import com.dalveren.app.ui.actionbar.ActionBarInflater;
import com.dalveren.app.ui.actionbar.ActionBarView;
import com.dalveren.app.ui.actionbar.ActionBarView.ActionBarBuilder;
import com.dalveren.app.ui.common.ShadowContainer;

import java.lang.ref.WeakReference;

public abstract class ActionBarLinearLayout extends LinearLayout implements ActionBarContainer {

    /**
     * Holds the content only when it implements LifecycleListener; the forwarding methods skip
     * content that is collected or not listening.
     */
    public WeakReference<LifecycleListener> contentRef =
            new WeakReference<LifecycleListener>(null);
    public final ActionBarView actionBar;
    public ShadowContainer shadowContainer;
    public boolean actionBarVisible = true;
    public View contentView;

    public ActionBarLinearLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // configureActionBar runs from this constructor, before any subclass field initializers,
        // so overrides must not rely on subclass state.
        actionBar = createActionBar(context);
    }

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
        // No drawer here; getDrawer and getLayoutView both return null.
        return null;
    }

    @Override
    public ViewGroup getLayoutView() {
        return null;
    }

    @Override
    public ViewGroup getActionView() {
        return ActionBarLinearLayout.this;
    }

    public void setDrawerContent(View view) {
        // do not support
    }

    @Override
    public ShadowContainer getShadowContainer() {
        // Created on the first request, with the same instance returned afterwards.
        if (shadowContainer == null) {
            shadowContainer = new ShadowContainer(getContext());
        }
        return shadowContainer;
    }

    /**
      * Set a different action bar if needed
     **/
    public void setActionBarBuilder(ActionBarBuilder builder) {
        actionBarVisible = true;
        // Without content the bar is not yet attached, so only its configuration changes.
        if (contentView == null) {
            actionBar.setBuilder(builder);
            actionBar.update();
            return;
        }
        // Removing and then re-adding at index 0 keeps the bar above the content whether or not it
        // was hidden.
        removeView(actionBar);
        addView(
                actionBar,
                0,
                new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ScreenDimens.actionBarHeight));
        actionBar.setBuilder(builder);
        actionBar.update();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Records a tag with ViewFixHelper on every measure pass, before the normal measure.
        ViewFixHelper.record("BaseActionViewV2");
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setContentView(View view) {
        this.contentView = view;
        if (contentView instanceof LifecycleListener) {
            contentRef = new WeakReference<>((LifecycleListener) contentView);
        } else {
            contentRef = new WeakReference<>(null);
        }
        // Skipped after hideActionBarView, so the content then starts at the top.
        if (actionBarVisible) {
            LinearLayout.LayoutParams lp =
                    new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ScreenDimens.actionBarHeight);
            addView(actionBar, lp);
        }
        // Zero height with weight 1 gives the content all height left below the bar.
        LinearLayout.LayoutParams cp =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1);
        addView(contentView, cp);
    }

    @Override
    public void hideActionBarView() {
        // Set even before content exists, so a later setContentView leaves the bar out.
        actionBarVisible = false;
        if (contentView == null) {
            return;
        }
        removeView(actionBar);
    }

    public abstract void configureActionBar(ActionBarBuilder builder);
}
