/*
 * Formatter that turns the given text into an immutable spanned string with a single
 * ChatClickableSpan, tied to the chat view, covering its whole length.
 */
package com.dalveren.app.ui.chat2;

import android.text.SpannableString;
import android.text.SpannedString;

public final class SpannableFormatter implements com.amulyakhare.textie.a {

    public final ChatView chatView;

    public SpannableFormatter(ChatView chatView) {
        this.chatView = chatView;
    }

    @Override
    public final SpannedString format(Object obj) {
        ChatView chatView = this.chatView;
        chatView.getClass();
        // obj must be a CharSequence, otherwise a ClassCastException is thrown.
        SpannableString spannableString = new SpannableString((CharSequence) obj);
        spannableString.setSpan(new ChatClickableSpan(chatView), 0, spannableString.length(), 33);
        return new SpannedString(spannableString);
    }
}
