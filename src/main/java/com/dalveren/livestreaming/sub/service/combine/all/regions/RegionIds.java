/*
 * Holds constant int arrays: an empty one and two attribute resource ids.
 */
package com.dalveren.livestreaming.sub.service.combine.all.regions;

public final class RegionIds
{
    public static final int[] EMPTY_IDS = {};
    /**
     * Attribute resource ids.
     */
    public static final int[] ATTRIBUTE_IDS = {
            2130969642,
            2130969643
    };
}
