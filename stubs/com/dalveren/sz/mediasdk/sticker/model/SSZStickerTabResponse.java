/* Stand-in for the maker's media SDK (README.md, "Stand-ins"): the sticker panel's tabs. */
package com.dalveren.sz.mediasdk.sticker.model;

import java.util.List;

public class SSZStickerTabResponse {
    public List<String> tabIds;
}
