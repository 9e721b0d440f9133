package com.dalveren.live.livestreaming.feature.voucher.data.entity;

/** The kinds of promotion label that the live server gives a product, by their type code. */
public enum PromotionType {
    stream_price(1),
    flash_sale(2),
    upcoming_platform_stream_price(3),
    ongoing_platform_stream_price(4),
    enable_set_stream_price_stock(5);

    private final int value;

    PromotionType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
