/*
 * Flattens the beauty settings carried by a list of camera data entries. One static method gathers
 * every item into a single list. The other reads intensities from the entries first and then from
 * an extra item list, producing one array. Being static, neither method touches the three instance
 * fields.
 */
package com.dalveren.sz.mediasdk.ui.view.tool;

import com.dalveren.sz.mediasdk.data.CameraData;
import com.dalveren.sz.mediasdk.data.SSZMEBeautyInfoItem;

import java.util.ArrayList;
import java.util.List;

public class BeautyInfoHelper {

    public boolean beautyEnabled = true;

    public boolean beautyVisible = true;

    public int beautyLevel = 0;

    /**
     * Returns a new list, which is empty when the input is null or empty. Null entries and entries
     * with no beauty list are skipped, and items keep the input order.
     */
    public static List<SSZMEBeautyInfoItem> collectBeautyItems(List<CameraData> cameraDataList) {
        List<SSZMEBeautyInfoItem> beautyInfoItems = new ArrayList<>();
        if (null == cameraDataList || cameraDataList.isEmpty()) {
            return beautyInfoItems;
        }

        for (CameraData cameraData : cameraDataList) {
            if (null == cameraData) {
                continue;
            }
            List<SSZMEBeautyInfoItem> beautyPct = cameraData.getBeautyPct();
            if (beautyPct == null) {
                continue;
            }
            beautyInfoItems.addAll(beautyPct);
        }
        return beautyInfoItems;
    }

    /**
     * Unlike collectBeautyItems, this needs a non-null list with non-null entries. Entry
     * intensities come first, then those of beautyInfoItems when given. For example, one entry
     * with two items plus a one-item extra list gives a three-element array.
     */
    public static Integer[] toIntensityArray(List<CameraData> cameraDataList, List<SSZMEBeautyInfoItem> beautyInfoItems) {
        List<Integer> intensityList = new ArrayList<>();
        for (CameraData cameraData : cameraDataList) {
            List<SSZMEBeautyInfoItem> beautyPct = cameraData.getBeautyPct();
            if (beautyPct == null) {
                continue;
            }

            for (SSZMEBeautyInfoItem item : beautyPct) {
                intensityList.add(item.intensity);
            }
        }

        if (null != beautyInfoItems) {
            for (SSZMEBeautyInfoItem item : beautyInfoItems) {
                intensityList.add(item.intensity);
            }
        }

        return intensityList.toArray(new Integer[0]);
    }
}
