/* Asks the phone contacts for the contacts of these users (userIds); the other values narrow the search as the contacts service reads them. */
package com.dalveren.friendcommon.phonecontact.service.bean;

import java.util.List;

public class GetContactListRequest {
    public final List<Long> userIds;
    public final String keyword;
    public final boolean appUsersOnly;
    public final boolean withBlocked;
    public final String source;
    public final boolean sorted;
    public final int limit;

    public GetContactListRequest(List<Long> userIds, String keyword, boolean appUsersOnly, boolean withBlocked, String source, boolean sorted, int limit) {
        this.userIds = userIds;
        this.keyword = keyword;
        this.appUsersOnly = appUsersOnly;
        this.withBlocked = withBlocked;
        this.source = source;
        this.sorted = sorted;
        this.limit = limit;
    }
}
