/*
 * Holds the trailing see-more card. Its constructor sets the card width to the product card width,
 * and bind only installs the click listener.
 */
package com.dalveren.app.biz.home.ui.home.native_home.view.flashsales;

import android.view.View;
import android.view.ViewGroup;

import com.dalveren.app.biz.home.ui.home.native_home.model.freshsales.FreshSaleItem;
import com.dalveren.leego.util.TangramViewMetrics;
import com.dalveren.tw.R;

import org.jetbrains.annotations.NotNull;

public final class SeeMoreViewHolder extends BaseFlashSaleViewHolder {
    public boolean isLargeCard;

    public SeeMoreViewHolder(@NotNull View view, boolean isLargeCard) {
        super(view);
        this.isLargeCard = isLargeCard;
        ViewGroup viewGroup = (ViewGroup) view.findViewById(R.id.see_more_card);
        int screenWidth = TangramViewMetrics.screenWidth();
        int sideMargin = screenWidth - com.ixtefen.android.appkit.tools.helper.b.h;
        int spaceBetween = com.ixtefen.android.appkit.tools.helper.b.f;
        // Uses the same formula as FlashSaleViewHolder.calculateCardWidth; for example, small
        // cards on a 1080 screen with subtracted terms of 72 give 1008 / 2.5 = 403.2, which the
        // int cast below truncates to 403.
        double d2 = this.isLargeCard ? (screenWidth - spaceBetween - com.libra.d.a(6.0d) * 3) / 3.6d : (sideMargin - spaceBetween * 2) / 2.5d;
        ViewGroup.LayoutParams layoutParams = viewGroup.getLayoutParams();
        layoutParams.width = (int) d2;
        viewGroup.setLayoutParams(layoutParams);
    }

    @Override
    public void bind(FreshSaleItem freshSaleItem, @NotNull ItemClickListener itemClickListener, Long endTime, @NotNull String promotionId, int i) {
        // The item and the int argument are ignored; the listener keeps this holder and reads
        // isLargeCard when it is clicked.
        this.itemView.setOnClickListener(new SeeAllClickListener(promotionId, endTime, itemClickListener, this));
    }
}
