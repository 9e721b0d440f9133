/*
 * What a chat message's text options do: copy the text (with its translation, when the message
 * shows it) to the clipboard, or show the whole text in a dialog.
 */
package com.dalveren.app.biz.chat.impl.ui.chat.cell;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public final class ChatCellHelper {

    private ChatCellHelper() {
    }

    public static void copyText(Context context, String content, String translatedContent, boolean translationShown) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null || content == null) {
            return;
        }
        String text = translationShown && translatedContent != null && !translatedContent.isEmpty()
                ? content + "\n" + translatedContent : content;
        clipboard.setPrimaryClip(ClipData.newPlainText("chat_message", text));
    }

    public static void showText(Context context, String content, boolean translationShown) {
        new AlertDialog.Builder(context).setMessage(content).setPositiveButton(android.R.string.ok, null).show();
    }
}
