/*
 * Wraps a single shop id in a JsonBean.
 */
package com.dalveren.sz.sellersupport.chat.data.params;

import com.dalveren.sdk.bean.JsonBean;

public class RNShopPageParams extends JsonBean {
    private long shopid;

    public RNShopPageParams(long shopid) {
        this.shopid = shopid;
    }

    public long getShopid() {
        return shopid;
    }

    /**
     * The int argument widens into the long field; the constructor takes a long directly.
     */
    public void setShopid(int shopid) {
        this.shopid = shopid;
    }
}
