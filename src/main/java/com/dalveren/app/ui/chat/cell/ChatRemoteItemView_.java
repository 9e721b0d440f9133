/*
 * A chat row view for remote messages that inflates its layout into itself once. It binds the
 * content container, status text, avatar and arrow, then calls afterViews. Listener registration
 * during construction ties the binding to this instance's notifier, and create builds the view in
 * code and triggers inflation immediately.
 */
package com.dalveren.app.ui.chat.cell;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalveren.app.ui.common.ArrowView;
import com.dalveren.app.ui.common.AvatarView;
import com.dalveren.tw.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChatRemoteItemView_ extends ChatRemoteItemView implements HasViews, OnViewChangedListener {
    private boolean inflated = false;
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    public ChatRemoteItemView_(Context context) {
        super(context);
        init();
    }

    /**
     * Calling onFinishInflate by hand performs the inflation and binding that XML inflation would
     * otherwise trigger.
     */
    public static ChatRemoteItemView create(Context context) {
        ChatRemoteItemView_ view = new ChatRemoteItemView_(context);
        view.onFinishInflate();
        return view;
    }

    /**
     * The extra View is passed on to the parent constructor. There is no (Context, AttributeSet)
     * constructor, so layout XML cannot create this class.
     */
    public ChatRemoteItemView_(Context context, View view) {
        super(context, view);
        init();
    }

    @Override
    public void onFinishInflate() {
        // The flag makes inflation happen only once, even when create has already called this
        // method.
        if (!this.inflated) {
            this.inflated = true;
            inflate(getContext(), R.layout.chat_remote_layout, this);
            this.notifier.notifyViewChanged((HasViews) this);
        }
        super.onFinishInflate();
    }

    private void init() {
        // The notifier swap confines the listener registration to this view.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.notifier);
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.contentContainer = (FrameLayout) hasViews.internalFindViewById(R.id.content_container);
        this.chatStatus = (TextView) hasViews.internalFindViewById(R.id.chat_status);
        this.avatar = (AvatarView) hasViews.internalFindViewById(R.id.avatar);
        this.arrow = (ArrowView) hasViews.internalFindViewById(R.id.arrow);
        // afterViews runs after all four fields are assigned. Any of them is null if the layout
        // lacks its id.
        afterViews();
    }
}
