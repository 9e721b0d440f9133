/* The chat users' details that the app keeps, by user id (AppComponent.getUserInfoStore). */
package com.dalveren.app.data.store;

import com.dalveren.app.biz.user.api.data.viewmodel.DBUserInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class UserInfoStore {
    private final Map<Long, DBUserInfo> infos = new ConcurrentHashMap<>();

    public Map<Long, DBUserInfo> getUserInfos(List<Long> userIds) {
        Map<Long, DBUserInfo> result = new HashMap<>();
        for (Long userId : userIds) {
            DBUserInfo info = infos.get(userId);
            if (info != null) {
                result.put(userId, info);
            }
        }
        return result;
    }

    public void save(DBUserInfo info) {
        infos.put(info.getUserId(), info);
    }
}
