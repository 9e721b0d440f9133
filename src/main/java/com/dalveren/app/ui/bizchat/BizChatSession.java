package com.dalveren.app.ui.bizchat;

import com.dalveren.app.domain.interactor.bizchat.SendImagesInteractor;

/** One business chat conversation that a screen shows: its business, its conversation id, and the sending of images into it. */
public class BizChatSession {
    public final int bizId;
    public final long convId;
    public final SendImagesInteractor sendImagesInteractor;

    public BizChatSession(int bizId, long convId, SendImagesInteractor sendImagesInteractor) {
        this.bizId = bizId;
        this.convId = convId;
        this.sendImagesInteractor = sendImagesInteractor;
    }
}
