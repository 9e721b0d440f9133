/* Stand-in for the maker's media SDK (README.md, "Stand-ins"): a page of one sticker tab's stickers. */
package com.dalveren.sz.mediasdk.sticker.model;

import java.util.List;

public class SSZStickerListResponse {
    public List<String> stickerIds;
    public String nextOffset;
}
