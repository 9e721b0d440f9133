/* Stand-in for the maker's media SDK (README.md, "Stand-ins"): a sticker placed on the video, with the code of its kind (StickerType). */
package com.dalveren.sz.mediasdk.sticker.framwork.model;

public class StickerVm {
    public int type;
}
