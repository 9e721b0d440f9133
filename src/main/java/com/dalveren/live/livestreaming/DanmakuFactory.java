package com.dalveren.live.livestreaming;

import com.dalveren.live.livestreaming.feature.danmaku.entity.DanmakuEntity;
import com.dalveren.live.livestreaming.feature.product.data.ProductInfoEntity;

/** Makes the comment-list messages that the live pages add themselves. */
public final class DanmakuFactory {

    /** The system message type of the comment list (see DanmakuAdapter). */
    private static final int TYPE_SYSTEM = 201;

    private DanmakuFactory() {
    }

    /** The message that tells the room of a product the host added: its name, shop and item. */
    public static DanmakuEntity fromProduct(ProductInfoEntity product) {
        DanmakuEntity entity = new DanmakuEntity();
        entity.setMessageType(TYPE_SYSTEM);
        entity.setContent(product.getName());
        entity.setShopId(product.getShop_id());
        entity.setItemId(product.getItem_id());
        return entity;
    }
}
