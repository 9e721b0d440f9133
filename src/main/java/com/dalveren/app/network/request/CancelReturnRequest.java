/*
 * Builds a cancel-return packet under command 107; the return id and shop id are both sent as
 * fixed 0 values next to the request id.
 */
package com.dalveren.app.network.request;

import com.beetalklib.network.tcp.TcpPacket;
import com.dalveren.protocol.action.CancelReturn;

public class CancelReturnRequest extends BaseRequest {
    @Override
    public TcpPacket buildPacket() {
        CancelReturn.Builder builder = new CancelReturn.Builder();
        builder.requestid(requestId.asString());
        builder.return_id(0L);
        builder.shopid(0L);

        return new TcpPacket(107, builder.build().toByteArray());
    }
}
