/*
 * Sends a paged custom-list query under command 30; the caller sets the public offset and limit
 * fields, and either one left unset goes out as 0.
 */
package com.dalveren.app.network.request;

import com.beetalklib.network.tcp.TcpPacket;
import com.dalveren.protocol.action.GetCustomList;

public class GetCustomListRequest extends BaseRequest {
    public int limit;
    public int offset;

    public GetCustomListRequest() {
    }

    @Override
    public TcpPacket buildPacket() {
        GetCustomList.Builder builder = new GetCustomList.Builder();
        builder.requestid(requestId.asString());
        builder.offset(offset);
        builder.limit(limit);

        return new TcpPacket(30, builder.build().toByteArray());
    }
}
