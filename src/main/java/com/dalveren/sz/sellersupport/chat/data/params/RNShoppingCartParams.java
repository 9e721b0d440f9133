/*
 * Describes a shopping-cart request as a source string plus a list of referrer items. Each item
 * names a shop, item and model by long id and carries an item group id string. Both levels extend
 * JsonBean and implement Serializable. No field has a default, so unset ids read as 0 and unset
 * strings and the list read as null.
 */
package com.dalveren.sz.sellersupport.chat.data.params;

import com.dalveren.sdk.bean.JsonBean;

import java.io.Serializable;
import java.util.List;

public class RNShoppingCartParams extends JsonBean implements Serializable {
    private String source;
    private List<ReferrerItemsBean> referrerItems;

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public List<ReferrerItemsBean> getReferrerItems() {
        return referrerItems;
    }

    public void setReferrerItems(List<ReferrerItemsBean> referrerItems) {
        this.referrerItems = referrerItems;
    }

    /**
     * One referrer entry; item_group_id is a string while the three ids are longs.
     */
    public static class ReferrerItemsBean extends JsonBean implements Serializable {
        private long shopid;
        private long itemid;
        private long modelid;
        private String item_group_id;

        public long getShopid() {
            return shopid;
        }

        public void setShopid(long shopid) {
            this.shopid = shopid;
        }

        public long getItemid() {
            return itemid;
        }

        public void setItemid(long itemid) {
            this.itemid = itemid;
        }

        public long getModelid() {
            return modelid;
        }

        public void setModelid(long modelid) {
            this.modelid = modelid;
        }

        public String getItem_group_id() {
            return item_group_id;
        }

        public void setItem_group_id(String item_group_id) {
            this.item_group_id = item_group_id;
        }
    }
}
