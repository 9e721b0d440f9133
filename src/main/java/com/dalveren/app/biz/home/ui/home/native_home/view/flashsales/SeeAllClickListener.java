/*
 * Handles clicks on the see-all card: it opens a flash sale link and records a click event.
 * onClick first builds a query string and hands it to the ItemClickListener. It then fills a
 * tracking object and sends it through ClickTracker.trackClick. The holder is read at click time,
 * so the current value of isLargeCard decides the ui_type.
 */
package com.dalveren.app.biz.home.ui.home.native_home.view.flashsales;

import android.view.View;

import com.google.gson.s;
import com.dalveren.app.application.launch.JsonLongWriter;
import com.dalveren.app.biz.home.tracking.TrackingHelper;
import com.dalveren.app.biz.home.ui.home.native_home.cell.FlashSalesCell;
import com.dalveren.app.biz.home.ui.home.native_home.engine.DSLDataLoader;
import com.dalveren.app.biz.home.ui.home.native_home.tracker.ClickTracker;
import com.dalveren.app.biz.home.ui.home.native_home.tracker.HomeTracker;

import kotlin.Unit;

public final class SeeAllClickListener implements View.OnClickListener {
    public final String promotionId;
    public final Long endTime;
    public final ItemClickListener listener;
    public final SeeMoreViewHolder viewHolder;

    public SeeAllClickListener(String str, Long l, ItemClickListener itemClickListener, SeeMoreViewHolder seeMoreViewHolder) {
        this.promotionId = str;
        this.endTime = l;
        this.listener = itemClickListener;
        this.viewHolder = seeMoreViewHolder;
    }

    @Override
    public final void onClick(View view) {
        String sb = androidx.constraintlayout.core.widgets.a.a(new StringBuilder("?promotionid.i="), this.promotionId, "&saleType.i=0");
        Long endTime = this.endTime;
        // A non-null end time adds a preload parameter, so endTime 1700 appends "&preload=1700"; a
        // null end time leaves the string as built above.
        String str = endTime != null ? sb + "&preload=" + endTime.longValue() : sb;
        FlashSalesCell.Companion companion = FlashSalesCell.Companion;
        String appendLatLng = companion.appendLatLng(str);
        this.listener.onItemClicked(appendLatLng);
        HomeTracker homeTracker = HomeTracker.INSTANCE;
        boolean isLargeCard = this.viewHolder.isLargeCard;
        s json = new s();
        TrackingHelper.putLayoutInfo(DSLDataLoader.INSTANCE, json, "layout_id", "layout_type", "layout_track_id");
        json.p(Boolean.FALSE, "is_mini_module");
        json.r("horizontal_location", 0);
        // timeslot_id comes from FlashSalesCell.Companion.getPromotionId(), not from this
        // listener's promotionId field.
        json.s("timeslot_id", companion.getPromotionId());
        if (isLargeCard) {
            json.s("ui_type", "normal_module_3_5");
        } else {
            json.s("ui_type", "normal_module_2_5");
        }
        // end_time is written only when an end time exists, which matches the preload rule above.
        if (endTime != null) {
            JsonLongWriter.putLong(endTime, json, "end_time");
        }
        Unit unit = Unit.INSTANCE;
        ClickTracker.trackClick(homeTracker, "see_all_icon", "flash_sale", null, "home", json, 4, null);
    }
}
