package com.dalveren.sz.bizcommon.rn.cache;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The effects that JavaScript passed last. */
public final class MagicCache {
    public static final List<Magic> magics = new CopyOnWriteArrayList<>();

    private MagicCache() {
    }
}
