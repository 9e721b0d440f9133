/*
 * Frees one slot in a player cache list for reuse. It picks the least recently accessed
 * PlayerModel, notifies and drops that slot's recycle listener, and resets its player. It then
 * clears the slot's key state and moves it to index 0. The list is changed in place and returned;
 * null or empty input returns null.
 */
package com.dalveren.liveplayersdk.utils;

import android.text.TextUtils;

import com.dalveren.liveplayersdk.PlayerRecycleListener;
import com.dalveren.liveplayersdk.model.PlayerModel;
import com.dalveren.liveplayersdk.w.MMCLivePlayerDelegate;
import com.dalveren.shopeexlog.config.ShopeeXLog;
import com.dalveren.sz.player.api.PlayerParams;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class RecycleUtils {
    //处理Player在列表缓存中的回收逻辑
    public static List<PlayerModel> recyclePlayer(List<PlayerModel> playerList, String ignoreKey, PlayerParams config, Map<String, PlayerRecycleListener> playerRecycleListeners) {
        List<PlayerModel> data = null;
        ShopeeXLog.debug("RecycleUtils", "recyclePlayer enter " + ignoreKey);

        if (playerList != null && playerList.size() > 0) {
            data = playerList;

            //查找最久未使用的player，准备进行回收
            int recycleIdx = 0;
            long minTime = Long.MAX_VALUE;
            for (int i = 0, size = data.size(); i < size; i++) {
                PlayerModel m = data.get(i);
                if (m.accessTime < minTime) {
                    recycleIdx = i;
                    minTime = m.accessTime;
                }
            }

            ShopeeXLog.debug("RecycleUtils", "recyclePlayer " + recycleIdx);
            //判断是否需要顺延回收
            if (!TextUtils.isEmpty(ignoreKey)) {
                PlayerModel model = data.get(recycleIdx);
                // When the chosen slot serves ignoreKey, its accessTime is refreshed and a
                // neighbour is taken instead: the next index, or the previous one if it was last.
                // For size 3, index 2 becomes 1 and index 1 becomes 2. A single-entry list
                // recycles that entry anyway.
                if (model != null && ignoreKey.equals(model.keyId) && data.size() > 1) {
                    model.accessTime = System.currentTimeMillis();
                    recycleIdx = recycleIdx >= (data.size() - 1) ? recycleIdx - 1 : recycleIdx + 1; //改选相邻的player
                    ShopeeXLog.debug("RecycleUtils", "recyclePlayer replace index " + recycleIdx);
                }
            }

            PlayerModel pm = data.get(recycleIdx);
            //通知回收监听，并移除该监听
            PlayerRecycleListener listener = playerRecycleListeners.get(pm.keyId);
            if (listener != null) {
                ShopeeXLog.debug("RecycleUtils", "recyclePlayer notify replace " + pm.keyId);
                listener.onPlayerRecycle(pm.keyId);
                playerRecycleListeners.remove(pm.keyId);
            } else {
                ShopeeXLog.debug("RecycleUtils", "listener is null");
            }

            //执行回收逻辑，因为该player再被使用，所以释放部分而不是Release
            MMCLivePlayerDelegate player = (MMCLivePlayerDelegate) pm.player;
            if (player != null) {
                player.setFlagOption(true);
                player.reset();
                ShopeeXLog.debug("RecycleUtils", "recyclePlayer recycle " + pm.toString());
            }

            //重置player的状态
            pm.keyId = "";
            pm.pendingKeys.clear();
            pm.extraStringParams.clear();
            pm.liveInfos.clear();
            pm.available = true;

            //将回收的播放器移到列表首位
            if (recycleIdx != 0) {
                Collections.swap(data, 0, recycleIdx);
            }
        } else {
            ShopeeXLog.debug("", "recyclePlayer empty");
        }

        return data;
    }
}
