package com.ixtefen.sticker;

/** What the user component hands out as AppComponent.getStickerClient; nothing calls its members yet. */
public class StickerClient {
}
