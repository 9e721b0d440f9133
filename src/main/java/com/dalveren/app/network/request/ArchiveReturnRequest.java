/*
 * Builds an archive-return packet under command 135 through buildPacket; apart from the request
 * id, every field is a fixed 0 or false value.
 */
package com.dalveren.app.network.request;

import com.beetalklib.network.tcp.TcpPacket;
import com.dalveren.protocol.action.ArchiveReturn;

public class ArchiveReturnRequest extends BaseRequest {
    @Override
    public TcpPacket buildPacket() {
        ArchiveReturn.Builder builder = new ArchiveReturn.Builder();
        builder.requestid(requestId.asString());
        builder.return_id(0L);
        builder.is_seller(false);
        builder.archive(0);

        return new TcpPacket(135, builder.build().toByteArray());
    }
}
