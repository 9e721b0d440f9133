/* Stand-in for the maker's media SDK (README.md, "Stand-ins"): the kinds of stickers, by the code a sticker carries. */
package com.dalveren.sz.mediasdk.sticker;

public enum StickerType {
    Text(3),
    HashTag(4);

    public final int code;

    StickerType(int code) {
        this.code = code;
    }
}
