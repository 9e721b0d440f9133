package com.dalveren.app.data.viewmodel.chat;

import com.dalveren.plugins.chat.translation.data.TranslationInfo;

/**
 * A message of a chat, as the chat screens show it: its type, its plain text, whether it came
 * from the other side, and its translation.
 */
public class ChatMessage {

    protected int type;

    protected String text;

    protected boolean remote;

    /** Set when the user chose to see the original text of a translated message. */
    protected boolean showOriginalText;

    private TranslationInfo translationInfo = new TranslationInfo(null);

    public int getType() {
        return type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isRemote() {
        return remote;
    }

    public TranslationInfo getTranslationInfo() {
        return translationInfo;
    }

    public void setTranslationInfo(TranslationInfo translationInfo) {
        this.translationInfo = translationInfo;
    }

    /** Whether the message holds a translation to show. */
    public boolean isTranslationAvailable() {
        String translated = translationInfo != null ? translationInfo.getTranslatedText() : null;
        return translated != null && !translated.isEmpty();
    }

    /** Whether the translation is shown in place of the text. */
    public boolean isTranslationEnable() {
        return isTranslationAvailable();
    }

    /** Whether the bubble shows the translation's elements (its label and its switch). */
    public boolean areTranslationElementsSupported() {
        return isTranslationEnable();
    }

    public boolean shouldShowOriginalText() {
        return showOriginalText;
    }

    /** The text that a preview of the message shows when it is translated. */
    public String getTranslatedPreviewText() {
        return isTranslationAvailable() ? translationInfo.getTranslatedText() : text;
    }
}
