package com.dalveren.live.livestreaming.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A view of the live pages built from its own layout: the constructor inflates getLayoutId() into
 * it, then calls initView() so the subclass can look up its views with findView.
 */
public abstract class BaseLayout extends FrameLayout {

    public BaseLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        initView();
    }

    /** The layout this view is built from. */
    protected abstract int getLayoutId();

    /** Called once the layout is inflated. */
    public abstract void initView();

    public final View findView(int id) {
        return findViewById(id);
    }
}
