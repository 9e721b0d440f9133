package com.drakeet.multitype;

import com.dalveren.live.livestreaming.feature.lptab.entity.PopularPlayListEntity;
import com.dalveren.live.livestreaming.feature.lptab.entity.PopularTabItem;

import java.util.List;

/** Helpers that the session lists' code was outlined into. */
public final class a {

    private a() {
    }

    /** The sessions of a popular list's page. */
    public static List<PopularTabItem> b(PopularPlayListEntity entity) {
        return entity.getList();
    }
}
