package com.dalveren.live.livestreaming.anchor;

import com.dalveren.live.livestreaming.feature.costream.CoStreamMode;
import com.dalveren.live.livestreaming.feature.costream.entity.CoStreamEntity;
import com.dalveren.live.livestreaming.feature.product.data.ProductInfoEntity;

/** The live session's events that the host screen answers: stream state, co-streams, room info. */
public interface AnchorEventListener {
    void onProductChanged(ProductInfoEntity productInfo);

    void onVideoCallRequested(CoStreamEntity coStreamEntity);

    void onCoStreamRequested(CoStreamMode mode);

    void startAudioCall(CoStreamEntity coStreamEntity);

    void onLiveStarted();

    void onLivestreamEnding();

    void trackLiveStart();

    void trackLiveEnd();

    void onTitleChanged(String title);

    void onNoticeChanged(String content);

    void onPhotoChanged(String path);

    void onCoverChanged(String path);

    void onCommentSent(String content);

    void onCountDownFinished();
}
