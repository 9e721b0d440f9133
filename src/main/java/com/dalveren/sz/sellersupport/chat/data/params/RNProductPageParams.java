/*
 * Holds the identifiers used to open a product page. It has a shop and an item id as primitive
 * longs, plus four Long ids that are set only through the constructor.
 */
package com.dalveren.sz.sellersupport.chat.data.params;

import com.dalveren.sdk.bean.BaseBean;

public class RNProductPageParams extends BaseBean {
    private long shopid;
    private long itemid;
	/**
	 * These are boxed Long values, so they may hold null, unlike the primitive shopid and itemid.
	 */
	private Long rModelId;
	private Long vShopId;
	private Long vItemId;
	private Long vModelId;
    public RNProductPageParams(long shopid, long itemid, Long rModelId, Long vShopId, Long vItemId, Long vModelId) {
        this.shopid = shopid;
        this.itemid = itemid;
		this.rModelId = rModelId;
		this.vShopId = vShopId;
		this.vItemId = vItemId;
		this.vModelId = vModelId;
    }

    public long getItemid() {
        return itemid;
    }

    public long getShopid() {
        return shopid;
    }

    public void setItemid(long itemid) {
        this.itemid = itemid;
    }

    /**
     * The int argument widens to long when it is stored in the field.
     */
    public void setShopid(int shopid) {
        this.shopid = shopid;
    }
}
