package com.dalveren.live.livestreaming.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A live page's view made of its own layout: the layout (getLayoutId) is inflated into the view
 * when it is made, so a subclass finds its children right after the super constructor.
 */
public abstract class BaseCustomView extends FrameLayout {

    public BaseCustomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
    }

    /** The layout the view is made of. */
    protected abstract int getLayoutId();

    /** Finds the child of the id and gives it the click listener; null when there is no such child. */
    public final View findViewWithClick(int id, View.OnClickListener listener) {
        View view = findViewById(id);
        if (view != null) {
            view.setOnClickListener(listener);
        }
        return view;
    }

    /** Puts the view back to its first state. */
    public abstract void onReset();
}
