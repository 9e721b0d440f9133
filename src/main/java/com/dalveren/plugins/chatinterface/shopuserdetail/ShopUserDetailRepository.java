/*
 * The shop details and shop labels the chat lists know, by user id and shop id. getUserDetails
 * answers those that are younger than maxAgeSeconds.
 */
package com.dalveren.plugins.chatinterface.shopuserdetail;

import com.dalveren.plugins.chatinterface.chatparams.ChatParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ShopUserDetailRepository {
    private final Map<Long, ShopUserDetail> details = new ConcurrentHashMap<>();
    private final Map<Long, Long> savedAt = new ConcurrentHashMap<>();
    private final Map<Long, ShopLabel> labels = new ConcurrentHashMap<>();

    public List<ShopUserDetail> getUserDetails(List<Long> userIds, int maxAgeSeconds, ChatParams chatParams) {
        List<ShopUserDetail> result = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (Long userId : userIds) {
            ShopUserDetail detail = details.get(userId);
            Long time = savedAt.get(userId);
            if (detail != null && time != null && now - time <= maxAgeSeconds * 1000L) {
                result.add(detail);
            }
        }
        return result;
    }

    public List<ShopLabel> getShopLabels(List<Long> shopIds) {
        List<ShopLabel> result = new ArrayList<>();
        for (Long shopId : shopIds) {
            ShopLabel label = labels.get(shopId);
            if (label != null) {
                result.add(label);
            }
        }
        return result;
    }

    public void save(ShopUserDetail detail) {
        details.put(detail.userId, detail);
        savedAt.put(detail.userId, System.currentTimeMillis());
    }
}
