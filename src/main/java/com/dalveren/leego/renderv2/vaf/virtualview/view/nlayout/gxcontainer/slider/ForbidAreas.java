/*
 * A process-wide holder, reached through INSTANCE, for one shared list of rectangles. saveRect
 * creates the list on first use and appends to it. clsRect empties the list and drops it, so
 * getList then returns null. saveList replaces the contents only while a list exists, so before
 * any saveRect or after clsRect it stores nothing.
 */
package com.dalveren.leego.renderv2.vaf.virtualview.view.nlayout.gxcontainer.slider;

import android.graphics.Rect;

import com.dalveren.sz.endpoint.Preconditions;

import java.util.ArrayList;
import java.util.List;

public final class ForbidAreas {
    public static final ForbidAreas INSTANCE;

    private static ArrayList<Rect> forbiddenAreaList;

    private ForbidAreas() {
    }

    /**
     * Returns the shared list itself, not a copy, or null when none exists.
     */
    public final List<Rect> getList() {
        return (List<Rect>) forbiddenAreaList;
    }

    public final void clsRect() {
        if (forbiddenAreaList != null) {
            forbiddenAreaList.clear();
        }
        forbiddenAreaList = (ArrayList<Rect>) null;
    }

    public final void saveRect(final Rect rect) {
        Preconditions.checkParameterNotNull(rect, "rect");
        if (forbiddenAreaList == null) {
            forbiddenAreaList = new ArrayList<Rect>();
        }
        if (forbiddenAreaList != null) {
            forbiddenAreaList.add(rect);
        }
    }

    public final void saveList(final List<Rect> list) {
        if (forbiddenAreaList != null) {
            forbiddenAreaList.clear();
        }
        if (forbiddenAreaList != null) {
            final List<Rect> list2 = list;
            Preconditions.checkNotNull(list2);
            forbiddenAreaList.addAll(list2);
        }
    }

    static {
        INSTANCE = new ForbidAreas();
    }
}
