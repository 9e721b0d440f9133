/* The chat users' briefs (name, avatar, official shop) that the app keeps, by user id (AppUserComponent.getUserBriefStore). */
package com.dalveren.app.data.store;

import com.dalveren.app.biz.user.api.data.viewmodel.DBUserBrief;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class UserBriefStore {
    private final Map<Long, DBUserBrief> briefs = new ConcurrentHashMap<>();

    public Map<Long, DBUserBrief> getUserBriefs(List<Long> userIds) {
        Map<Long, DBUserBrief> result = new HashMap<>();
        for (Long userId : userIds) {
            DBUserBrief brief = briefs.get(userId);
            if (brief != null) {
                result.put(userId, brief);
            }
        }
        return result;
    }

    public void save(DBUserBrief brief) {
        briefs.put(brief.getUserId(), brief);
    }
}
