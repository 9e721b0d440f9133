package com.dalveren.live.livestreaming.anchor;

import com.dalveren.live.livestreaming.feature.mediaeffect.entity.EffectItemEntity;
import com.dalveren.live.livestreaming.feature.mediaeffect.entity.MagicItemListEntity;
import com.dalveren.sz.mediasdk.load.ItemListCallback;
import com.dalveren.sz.mediasdk.load.MediaResourceLoadListener;
import com.dalveren.sz.mediasdk.magic.SSZMediaMagicEffectEntity;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Hands a magic tab's items, as the live server lists them, to the magic panel that asked for
 * them: each item becomes an effect of that tab at its place in the list, not yet downloaded.
 */
public final class MagicItemListSuccessHandler implements Function2<Long, MagicItemListEntity, Unit> {

    public final MediaResourceLoadListener listener;
    public final ItemListCallback callback;

    public MagicItemListSuccessHandler(MediaResourceLoadListener listener, ItemListCallback callback) {
        this.listener = listener;
        this.callback = callback;
    }

    @Override
    public Unit invoke(Long tabId, MagicItemListEntity entity) {
        if (callback != null) {
            String tab = String.valueOf(tabId);
            List<SSZMediaMagicEffectEntity> effects = new ArrayList<>();
            List<EffectItemEntity> items = entity.getItems();
            if (items != null) {
                for (int i = 0; i < items.size(); i++) {
                    EffectItemEntity item = items.get(i);
                    effects.add(new SSZMediaMagicEffectEntity(tab, item.getName(), item.getId(), false, i));
                }
            }
            callback.onSuccess(tab, effects);
        }
        return Unit.INSTANCE;
    }
}
