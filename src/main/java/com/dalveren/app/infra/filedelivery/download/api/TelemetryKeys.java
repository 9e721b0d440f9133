/*
 * Defines the fixed vocabulary for download telemetry: sixteen dimension keys and twenty-one value
 * keys. At class load each key is paired with a generated field name. telemetryFields holds both
 * sets of pairs, and allowedKeys is built from the value keys only. All four fields are static and
 * filled in the static block, before any caller can read them.
 */
package com.dalveren.app.infra.filedelivery.download.api;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IndexedValue;
import kotlin.collections.MapsKt;

import org.jetbrains.annotations.NotNull;

public final class TelemetryKeys {
    @NotNull
    public static final Set<String> allowedKeys;
    @NotNull
    public static final List<String> dimensionKeys = CollectionsKt.listOf(new String[]{"subEvent", "stage", "result", "module", "namespace", "environment", "version", "url", "errorCode", "reason", "taskId", "channel", "artifactRole", "trigger", "previousTaskId", "fileName"});
    @NotNull
    public static final Map<String, String> telemetryFields;
    @NotNull
    public static final List<String> valueKeys = CollectionsKt.listOf(new String[]{"schemaVersion", "durationMs", "attemptNo", "httpStatus", "downloadedBytes", "resumedBytes", "artifactBytes", "queueWaitMs", "reclaimedBytes", "queueCapacity", "candidateCount", "updateCount", "reusedCount", "deferredCount", "totalCount", "cleanedCount", "skippedCount", "failedCount", "versionCount", "isReused", "isAutomatic"});

    static {
        // Each key maps to a positional field name: "dimension<index>" or "value<index>".
        Iterable iterable = CollectionsKt.withIndex((Iterable) dimensionKeys);
        // expectedSize is only a sizing hint for the map below. Entries come from the iteration
        // itself.
        int expectedSize = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        int minCapacity = 16;
        // The capacity never drops below 16. A computed size of 12 gives 16, and a size of 40
        // stays 40.
        int dimensionCapacity = expectedSize < 16 ? 16 : expectedSize;
        Map dimensionFields = new LinkedHashMap<>(dimensionCapacity);
        Iterator iterator = iterable.iterator();
        while (true) {
            Iterator indexingIterator = iterator;
            if (!indexingIterator.hasNext()) {
                break;
            }
            IndexedValue next = (IndexedValue) indexingIterator.next();
            int index = next.getIndex();
            // Each key is stored against "dimension" followed by the index carried in its
            // IndexedValue. put replaces on a repeated key, so a duplicate key would keep only the
            // last field name.
            dimensionFields.put((String) next.getValue(), "dimension" + index);
        }
        Iterable iterable2 = CollectionsKt.withIndex((Iterable) valueKeys);
        int expectedSize2 = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(iterable2, 10));
        // This is the same floor of 16 written the other way round: sizes of 16 or more are kept,
        // and smaller ones become minCapacity.
        int valueCapacity = expectedSize2 >= 16 ? expectedSize2 : minCapacity;
        Map valueFields = new LinkedHashMap<>(valueCapacity);
        Iterator iterator2 = iterable2.iterator();
        while (true) {
            Iterator indexingIterator = iterator2;
            if (!indexingIterator.hasNext()) {
                break;
            }
            IndexedValue next2 = (IndexedValue) indexingIterator.next();
            int index = next2.getIndex();
            // Value keys get the prefix "value", so a dimension key and a value key with the same
            // index still get different field names.
            valueFields.put((String) next2.getValue(), "value" + index);
        }
        // Both maps go into the one telemetryFields. The two key lists share no strings, so no
        // entry from one map meets an entry from the other.
        telemetryFields = MapsKt.plus(dimensionFields, valueFields);
        // Only valueKeys feed allowedKeys, so dimension keys such as taskId or url are not in it.
        allowedKeys = CollectionsKt.toSet((Iterable) valueKeys);
    }
}
