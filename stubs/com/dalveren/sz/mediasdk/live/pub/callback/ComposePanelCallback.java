/* Stand-in for the maker's media SDK (README.md, "Stand-ins"): what the compose (beauty and filter) panel asks and tells the app: the edit page entered and left, effects applied and removed, and the page names for its reports. */
package com.dalveren.sz.mediasdk.live.pub.callback;

import com.dalveren.sz.mediasdk.live.pub.entity.MediaEffectItem;

public interface ComposePanelCallback {
    void onEnterEditPage();

    void onExitEditPage();

    String getFromPage();

    void onFilterPanelHidden();

    void onEffectApplied(String effectId, int position, MediaEffectItem item, boolean applied);

    void onEffectRemoved(int position, String effectId, MediaEffectItem item);

    String getCurrentPage();

    String getSessionKey();
}
