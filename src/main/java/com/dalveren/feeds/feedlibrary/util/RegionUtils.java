package com.dalveren.feeds.feedlibrary.util;

import com.dalveren.feeds.feedlibrary.data.module.CountryConfig;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Locale;

/** Money as the feeds' region shows it. */
public final class RegionUtils {

    private RegionUtils() {
    }

    /** The currency symbol of the feeds' country. */
    public static String getCurrencySymbol() {
        switch (CountryConfig.getCountry()) {
            case "TW":
                return "NT$";
            case "ID":
                return "Rp";
            case "MY":
                return "RM";
            case "TH":
                return "฿";
            case "VN":
                return "₫";
            case "PH":
                return "₱";
            case "BR":
                return "R$";
            default:
                return "$";
        }
    }

    /**
     * The amount in the price (its digits and decimal point, whatever symbol it carries) with the
     * thousands grouped; a price without digits stays as it is.
     */
    public static String formatPrice(String price) {
        String amount = price.replaceAll("[^0-9.]", "");
        if (amount.replace(".", "").isEmpty() || amount.indexOf('.') != amount.lastIndexOf('.')) {
            return price;
        }
        NumberFormat format = NumberFormat.getNumberInstance(Locale.US);
        format.setMaximumFractionDigits(2);
        return format.format(new BigDecimal(amount));
    }

    /** A time (ms) as the feeds show it: day, month, year, hours and minutes. */
    public static String formatTime(long time) {
        return new java.text.SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault()).format(new java.util.Date(time));
    }
}
