package com.dalveren.live.livewrapper.network.preload;

import androidx.annotation.Keep;

import com.dalveren.sdk.bean.BaseBean;

import java.io.Serializable;

/**
 * The recommendation's extra data that the server sends with a tab's stream; its members come
 * in with their readers.
 */
@Keep
public class RecommendationExt extends BaseBean implements Serializable {

    /** The product the recommendation names, its ids as the server writes them (text). */
    public ProductReason product_reason;

    @Keep
    public static class ProductReason extends BaseBean implements Serializable {
        public String item_id;
        public String shop_id;
    }
}
