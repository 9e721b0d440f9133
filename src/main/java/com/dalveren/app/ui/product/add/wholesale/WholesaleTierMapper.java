/*
 * Converts wholesale price tiers from the shop protocol into display models whose count and price
 * fields are strings, with an empty string wherever a value is missing.
 */
package com.dalveren.app.ui.product.add.wholesale;

import com.dalveren.app.helper.CurrencyFormatter;
import com.dalveren.app.util.ListUtils;
import com.dalveren.protocol.shop.WholesaleTier;

import java.util.ArrayList;
import java.util.List;

public class WholesaleTierMapper {

    /**
     * Returns a new list with one model per input tier, in input order. When ListUtils.isEmpty
     * reports the input empty, the list comes back empty. For example, a tier with min_count 10
     * and max_count null gets "10" and "".
     */
    public static List<WholesaleTierModel> toTierModels(List<WholesaleTier> wholesaleTiers) {
        List<WholesaleTierModel> tiers = new ArrayList<>();
        if (!ListUtils.isEmpty(wholesaleTiers)) {
            for (WholesaleTier wholesaleTier : wholesaleTiers) {
                WholesaleTierModel.Builder modelBuilder = new WholesaleTierModel.Builder();
                modelBuilder.minCount = wholesaleTier.min_count == null ? "" : String.valueOf(wholesaleTier.min_count);
                modelBuilder.maxCount = wholesaleTier.max_count == null ? "" : String.valueOf(wholesaleTier.max_count);
                // The currency code is fixed to TWD for every tier. If formatting yields null, the
                // check below stores an empty string instead.
                modelBuilder.price = CurrencyFormatter.formatPrice(wholesaleTier.price, "TWD", true, true);
                if (modelBuilder.minCount == null) {
                    modelBuilder.minCount = "";
                }
                if (modelBuilder.maxCount == null) {
                    modelBuilder.maxCount = "";
                }
                if (modelBuilder.price == null) {
                    modelBuilder.price = "";
                }
                tiers.add(new WholesaleTierModel(null, modelBuilder.minCount, modelBuilder.maxCount,
                        modelBuilder.price, 0L, null));
            }
        }
        return tiers;
    }
}
