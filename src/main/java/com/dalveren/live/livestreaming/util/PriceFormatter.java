package com.dalveren.live.livestreaming.util;

/** Prices and times as the live pages show them, in the currency of the app's region. */
public final class PriceFormatter {

    /** The currency of the region this build serves (Taiwan). */
    private static final String CURRENCY = "TWD";

    private PriceFormatter() {
    }

    public static PriceFormatter create() {
        return new PriceFormatter();
    }

    public static long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }

    public static String getCurrency() {
        return CURRENCY;
    }

    /** The whole number that the text holds, or 0 when it holds none (null, empty or not a number). */
    public static long toLong(String text) {
        try {
            return Long.parseLong(text.trim());
        } catch (RuntimeException e) {
            return 0L;
        }
    }

    /** The sign that the region's prices show in front of their amount. */
    public static String getCurrencySymbol() {
        return "$";
    }

    /**
     * The amount as the region shows it: thousands grouped, no trailing zero decimals, so
     * "1234.50" gives "1,234.5". Text that is no number is shown as it is.
     */
    public static String formatPrice(String price) {
        try {
            return new java.text.DecimalFormat("#,##0.##", java.text.DecimalFormatSymbols.getInstance(java.util.Locale.US))
                    .format(new java.math.BigDecimal(price.trim()));
        } catch (RuntimeException e) {
            return price;
        }
    }
}
