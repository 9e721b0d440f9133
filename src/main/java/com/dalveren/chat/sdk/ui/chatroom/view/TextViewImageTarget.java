/*
 * Wraps a TextView so it can be passed to the image loader as an ImageTarget.
 */
package com.dalveren.chat.sdk.ui.chatroom.view;

import android.widget.TextView;

import com.dalveren.chat.sdk.ImageTarget;

public final class TextViewImageTarget implements ImageTarget {

    public final TextView textView;

    public TextViewImageTarget(TextView textView) {
        this.textView = textView;
    }

}
