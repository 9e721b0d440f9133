/*
 * Fetches brief user records under command 39. setUserIds stores the ids, clears shop ids, turns
 * on needDeleted and sends at once, so calling it is itself the send. buildPacket adds only the id
 * lists that are non-empty.
 */
package com.dalveren.app.network.request;

import com.beetalklib.network.tcp.TcpPacket;
import com.dalveren.app.util.ListUtils;
import com.dalveren.protocol.action.GetUserBrief;

import java.util.List;

public class GetUserBriefRequest extends BaseRequest {
    public List<Long> userIds;
    public List<Long> shopIds;
    public boolean needDeleted;

    public void setUserIds(List<Long> userIds) {
        this.userIds = userIds;
        this.shopIds = null;
        this.needDeleted = true;

        sendRequest();
    }

    @Override
    public TcpPacket buildPacket() {
        GetUserBrief.Builder builder = new GetUserBrief.Builder();
        builder.requestid(requestId.asString());
        // With an empty list the userid field is simply not set.
        if (!ListUtils.isEmpty(userIds)) {
            builder.userid(userIds);
        }
        if (!ListUtils.isEmpty(shopIds)) {
            builder.shopid(shopIds);
        }
        builder.need_deleted(needDeleted);

        return new TcpPacket(39, builder.build().toByteArray());
    }
}
