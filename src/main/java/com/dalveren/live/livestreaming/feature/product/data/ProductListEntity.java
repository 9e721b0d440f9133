/*
 * Holds one page of product results for ProductInfoEntity items, with paging fields (has_more,
 * next_offset) and count fields behind plain accessors. Unlike the anchor list, it extends
 * BaseBean.
 */
package com.dalveren.live.livestreaming.feature.product.data;

import androidx.annotation.Keep;

import com.dalveren.sdk.bean.BaseBean;

import java.util.ArrayList;

@Keep
public class ProductListEntity extends BaseBean {
    private ArrayList<ProductInfoEntity> items;
    private int total_count;
    private boolean has_more;
    private int next_offset;
    private int max_items;
    private int all_total;

    public ProductListEntity() {
    }

    /**
     * A null items field gives a new empty list on each call, so changes to it are lost; only a
     * list passed to setItems is kept and returned again.
     */
    public ArrayList<ProductInfoEntity> getItems() {
        return items == null ? new ArrayList<>() : items;
    }

    public int getAll_total() {
        return all_total;
    }

    public int getMax_items() {
        return max_items;
    }

    public int getNext_offset() {
        return next_offset;
    }

    public int getTotal_count() {
        return total_count;
    }

    public boolean isHas_more() {
        return has_more;
    }

    public void setAll_total(int all_total) {
        this.all_total = all_total;
    }

    public void setHas_more(boolean has_more) {
        this.has_more = has_more;
    }

    public void setItems(ArrayList<ProductInfoEntity> items) {
        this.items = items;
    }

    public void setMax_items(int max_items) {
        this.max_items = max_items;
    }

    public void setNext_offset(int next_offset) {
        this.next_offset = next_offset;
    }

    public void setTotal_count(int total_count) {
        this.total_count = total_count;
    }
}
