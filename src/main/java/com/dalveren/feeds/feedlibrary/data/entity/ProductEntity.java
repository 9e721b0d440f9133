package com.dalveren.feeds.feedlibrary.data.entity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/** A page of products as the feeds' product search answers it. */
public class ProductEntity {
    private List<ProductItem> items = new ArrayList<>();

    public List<ProductItem> getItems() {
        return items;
    }

    /** One product: its ids, name, price and picture. */
    public static class ProductItem {
        @SerializedName("itemid")
        private long item_id;
        @SerializedName("shopid")
        private long shop_id;
        private String name;
        private String price;
        private String image;

        public long getItem_id() {
            return item_id;
        }

        public long getShop_id() {
            return shop_id;
        }

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }

        public String getImage() {
            return image;
        }
    }
}
