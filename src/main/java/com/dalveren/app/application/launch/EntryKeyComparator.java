/*
 * Orders Map.Entry objects by their Long keys in ascending order, with a null key sorting before
 * any non-null key.
 */
package com.dalveren.app.application.launch;

import java.util.Comparator;
import java.util.Map;

public final class EntryKeyComparator<T> implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return kotlin.comparisons.ComparisonsKt.compareValues((Long) ((Map.Entry) first).getKey(), (Long) ((Map.Entry) second).getKey());
    }
}
