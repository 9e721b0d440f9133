/* Stand-in for the maker's media SDK (README.md, "Stand-ins"): the sticker panel: whether it shows, and the stickers placed on the video. */
package com.dalveren.sz.mediasdk.live.pub;

import com.dalveren.live.livestreaming.feature.sticker.entity.SSZMediaStickerViewData;

import java.util.ArrayList;
import java.util.List;

public class SSZMediaStickerPanelManager extends SSZMediaPanelManager {
    private final List<SSZMediaStickerViewData> stickerViewDataList = new ArrayList<>();

    public List<SSZMediaStickerViewData> getStickerViewDataList() {
        return stickerViewDataList;
    }
}
