/*
 * A chat help row view that inflates its layout into itself once, binds a label and icon, and then
 * calls afterViews. Its white background and black87 text colours are resolved during
 * construction, before any views exist. The create factory builds the view in code and runs
 * inflation straight away.
 */
package com.dalveren.app.ui.chat.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dalveren.tw.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChatHelpItemView_ extends ChatHelpItemView implements HasViews, OnViewChangedListener {
    private boolean inflated = false;
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    /**
     * A view built in code is not inflated from XML, so onFinishInflate is called here by hand.
     * The inflated flag stops a later call from inflating again.
     */
    public static ChatHelpItemView create(Context context) {
        ChatHelpItemView_ view = new ChatHelpItemView_(context);
        view.onFinishInflate();
        return view;
    }

    public ChatHelpItemView_(Context context) {
        super(context);
        init();
    }

    public ChatHelpItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ChatHelpItemView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    public void onFinishInflate() {
        // If the layout were inflated a second time, duplicate children would be added and the
        // fields would be rebound to the new ones.
        if (!this.inflated) {
            this.inflated = true;
            inflate(getContext(), R.layout.chat_help_item_layout, this);
            this.notifier.notifyViewChanged((HasViews) this);
        }
        super.onFinishInflate();
    }

    private void init() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.notifier);
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        // The colours are set during construction, so they are already in place when afterViews
        // runs after inflation.
        this.backgroundColor = ContextCompat.getColor(getContext(), R.color.white);
        this.textColor = ContextCompat.getColor(getContext(), R.color.black87);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.label = (TextView) hasViews.internalFindViewById(R.id.label);
        // The icon's id comes from butterknife's R class, not the app's R. The layout's view must
        // use that same id or the field stays null.
        this.icon = (ImageView) hasViews.internalFindViewById(butterknife.R.id.icon);
        // afterViews runs only after both fields are assigned, so it can use the label and icon.
        afterViews();
    }
}
