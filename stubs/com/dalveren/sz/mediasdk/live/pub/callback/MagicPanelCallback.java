/* Stand-in for the maker's media SDK (README.md, "Stand-ins"): what the magic panel tells the app: shown and hidden, tabs and effects seen, picked and applied, and its messages. */
package com.dalveren.sz.mediasdk.live.pub.callback;

import com.dalveren.sz.mediasdk.live.pub.entity.MagicItem;
import com.dalveren.sz.mediasdk.magic.SSZMediaMagicEffectEntity;
import com.dalveren.sz.mediasdk.magic.SSZMediaMagicTable;

public interface MagicPanelCallback {
    void onPanelHide();

    void onPanelShow();

    void onMagicItemExposed(MagicItem magicItem);

    void onMagicItemClicked(MagicItem magicItem);

    void onMagicEffectExposed(SSZMediaMagicEffectEntity effect);

    void onMagicApplied(MagicItem magicItem, boolean applied);

    void onHideTip();

    void onTabExposed(int position, SSZMediaMagicTable table);

    void onTabSelected(int position, SSZMediaMagicTable table, boolean isScrolled);

    void onShowMessage(String content, boolean show);
}
