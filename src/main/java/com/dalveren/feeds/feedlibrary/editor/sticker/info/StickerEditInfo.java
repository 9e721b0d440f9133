package com.dalveren.feeds.feedlibrary.editor.sticker.info;

/** A sticker placed on a story in the editor, of its kind (7 a quiz, 8 a poll). */
public class StickerEditInfo {

    public final int type;

    public StickerEditInfo(int type) {
        this.type = type;
    }
}
