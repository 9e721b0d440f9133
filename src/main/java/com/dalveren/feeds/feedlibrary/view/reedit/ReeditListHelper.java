package com.dalveren.feeds.feedlibrary.view.reedit;

import java.util.Collections;
import java.util.List;

/** The app's list helpers that its build outlined into com.google.android.play.core.internal. */
public final class ReeditListHelper {

    private ReeditListHelper() {
    }

    /** A list that holds the one element. */
    public static <T> List<T> listOf(T element) {
        return Collections.singletonList(element);
    }
}
