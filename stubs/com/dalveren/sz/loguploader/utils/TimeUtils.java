/* Stand-in for the maker's log uploader SDK's time helpers (README.md, "Stand-ins"): the shared UTC calendar that its callers fill. */
package com.dalveren.sz.loguploader.utils;

import java.util.Calendar;

public final class TimeUtils {

    public static Calendar utcCalendar;
}
