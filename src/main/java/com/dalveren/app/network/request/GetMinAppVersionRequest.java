/*
 * Asks for the minimum app version under command 27; the message carries only the request id plus
 * the fixed country "TW" and machine code "android".
 */
package com.dalveren.app.network.request;

import com.beetalklib.network.tcp.TcpPacket;
import com.dalveren.protocol.action.GetMinAppversion;

public class GetMinAppVersionRequest extends BaseRequest {
    @Override
    public TcpPacket buildPacket() {
        final GetMinAppversion.Builder builder = new GetMinAppversion.Builder();
        builder.requestid(requestId.asString());
        builder.country("TW");
        builder.machine_code("android");

        return new TcpPacket(27, builder.build().toByteArray());
    }
}
