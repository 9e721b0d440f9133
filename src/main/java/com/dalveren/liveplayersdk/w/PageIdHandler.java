/*
 * Callback that takes a page id string, parses it as a decimal int and passes it to the wrapped
 * player's setPageId.
 */
package com.dalveren.liveplayersdk.w;

import com.velviria.player.utils.HandleBlock;
import com.dalveren.shopeexlog.config.ShopeeXLog;

public final class PageIdHandler implements HandleBlock {
    public final ShopeeLivePlayer delegate;

    public PageIdHandler(ShopeeLivePlayer delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void run(Object object) {
        String pageId = (String) object;
        ShopeeLivePlayer livePlayer = delegate;
        try {
            // A null or non-numeric string throws NumberFormatException, which is only logged; a
            // non-String object fails the cast above and is not caught.
            livePlayer.player.setPageId(Integer.parseInt(pageId));
        } catch (NumberFormatException e) {
            ShopeeXLog.error("ShopeeLivePlayer", "setExtraParams, setPageId error", e);
        }
    }
}
