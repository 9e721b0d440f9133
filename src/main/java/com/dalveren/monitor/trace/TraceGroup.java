/*
 * Groups the timing spans recorded for one traced instance and buckets them by span name, so
 * several spans with the same name can be open at once. addSpan appends a span to its name's list.
 * endSpan closes the newest open span of that name on a given thread, drops it if it lasted under
 * 20 ms, and removes the name's list once it is empty. Both methods synchronize on the group.
 */
package com.dalveren.monitor.trace;

import java.util.ListIterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class TraceGroup {
    public String groupName = "";
    public String category = "unknown";
    public ConcurrentHashMap<String, CopyOnWriteArrayList<TraceSpan>> spansByKey = new ConcurrentHashMap<>();

    public TraceGroup(String name, String category) {
        this.groupName = name;
        this.category = category;
    }

    public synchronized void addSpan(TraceSpan span) {
        if (spansByKey == null) {
            spansByKey = new ConcurrentHashMap<>();
        }
        CopyOnWriteArrayList<TraceSpan> spanList = spansByKey.get(span.name);
        if (spanList == null) {
            spanList = new CopyOnWriteArrayList<TraceSpan>();
            spansByKey.put(span.name, spanList);
        }
        spanList.add(span);
    }

    public synchronized void endSpan(long threadId, long endTime, String key) {
        //从后往前找最新的 key 匹配的线程，因为 Map 不能存储 key 相同的项，所以这里把 span 存储在 TraceSpan 的列表中
        CopyOnWriteArrayList<TraceSpan> spans = spansByKey.get(key);
        if (spans == null) return;
        // Walking backwards makes the latest matching span win, so nested calls of the same name
        // on one thread close innermost first.
        ListIterator<TraceSpan> listIterator = spans.listIterator(spans.size());
        while (listIterator.hasPrevious()) {
            TraceSpan traceSpan = listIterator.previous();
            // An endTime of 0 marks a span that is still open, so spans that are already finished
            // are passed over.
            if (traceSpan.threadId == threadId && traceSpan.endTime == 0) {
                traceSpan.finish(endTime);
                //删除20ms以内的span
                if (traceSpan.duration < 20L) {
                    spans.remove(traceSpan);
                }
                break;
            }
        }
        if (spans.isEmpty()) {
            // The two-argument remove only deletes the entry if the key still maps to this same
            // list.
            spansByKey.remove(key, spans);
        }
    }
}
