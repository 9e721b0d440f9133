/*
 * A Runnable that sends a non-fatal critical exception report to LuBanSDK. The report attaches the
 * entry, the thread, the list size, the indices whose list element is null, and the list as text
 * under numbered keys.
 */
package com.dalveren.app.network.util;

import com.dalveren.luban.LuBanSDK;

import java.util.ArrayList;
import java.util.HashMap;

public final class NullIndicesReporter implements Runnable {

    public final String entry;
    public final String thread;
    /**
     * Held by reference, so the report shows the list's contents when run executes, not when the
     * reporter was built.
     */
    public final ArrayList list;
    public final Throwable throwable;

    public NullIndicesReporter(final String entry, final String thread, final ArrayList list, final Throwable throwable) {
        this.entry = entry;
        this.thread = thread;
        this.list = list;
        this.throwable = throwable;
    }

    @Override
    public final void run() {
        final HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("entry", this.entry);
        hashMap.put("thread", this.thread);
        final ArrayList list = this.list;
        hashMap.put("size", String.valueOf(list.size()));
        final ArrayList<Object> result = new ArrayList<Object>();
        for (final Object next : kotlin.collections.CollectionsKt.getIndices(list)) {
            // Each iterated value is used as an index into list. Positions that hold null go into
            // null_indices as a comma-joined string.
            if (list.get(((Number) next).intValue()) == null) {
                result.add(next);
            }
        }
        hashMap.put("null_indices", kotlin.collections.CollectionsKt.joinToString(result, ",", "", "", -1, "...", null));
        int index = 0;
        for (final String chunk : kotlin.collections.CollectionsKt.take(kotlin.text.StringsKt.chunked(kotlin.collections.CollectionsKt.joinToString(list, ",", "", "", -1, "...", new InterceptorClassNameMapper()), 2000), 20)) {
            // Keys are list_0, list_1 and so on, numbered in iteration order.
            hashMap.put("list_" + index, chunk);
            index++;
        }
        try {
            // Any failure from the SDK call is swallowed, so the runnable does not throw at this
            // step.
            LuBanSDK.nonFatal().reportCriticalException(this.throwable, "00000624", hashMap);
        }
        catch (Throwable t) {}
    }
}
