package com.dalveren.feeds.feedlibrary.data.entity;

/** The product chosen to tag, posted on the event bus to the screen that asked. */
public class ProductPosEntity {
    private String productName;
    private String price;
    private long item_id;
    private long shop_id;
    private ProductEntity.ProductItem productPosItem;

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setItem_id(long item_id) {
        this.item_id = item_id;
    }

    public void setShop_id(long shop_id) {
        this.shop_id = shop_id;
    }

    public void setProductPosItem(ProductEntity.ProductItem productPosItem) {
        this.productPosItem = productPosItem;
    }
}
