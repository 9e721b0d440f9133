/*
 * Sends a paged custom-orders query under command 32 for the user in userId; the caller fills
 * userId, offset and limit before sending, and unset fields go out as 0.
 */
package com.dalveren.app.network.request;

import com.beetalklib.network.tcp.TcpPacket;
import com.dalveren.protocol.action.GetCustomOrders;

public class GetCustomOrdersRequest extends BaseRequest {
    public long userId;
    public int limit;
    public int offset;

    public GetCustomOrdersRequest() {
    }

    @Override
    public TcpPacket buildPacket() {
        GetCustomOrders.Builder builder = new GetCustomOrders.Builder();
        builder.requestid(requestId.asString());
        builder.offset(offset);
        builder.limit(limit);
        builder.userid(userId);

        return new TcpPacket(32, builder.build().toByteArray());
    }
}
