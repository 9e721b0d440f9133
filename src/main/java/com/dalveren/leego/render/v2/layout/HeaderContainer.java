/*
 * Declares a FrameLayout subclass that adds no behavior of its own; the four constructors pass
 * their arguments straight to the matching FrameLayout constructors, so it can be built from code
 * or inflated from XML.
 */
package com.dalveren.leego.render.v2.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class HeaderContainer extends FrameLayout {
    public HeaderContainer(Context context) {
        super(context);
    }

    public HeaderContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeaderContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public HeaderContainer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
