/*
 * Builds an item-attribute match packet under command 238 through buildPacket; besides the request
 * id, the message carries only model id 0 and the fixed country "TW".
 */
package com.dalveren.app.network.request;

import com.beetalklib.network.tcp.TcpPacket;
import com.dalveren.app.util.ListUtils;
import com.dalveren.protocol.action.MatchItemAttribute;

import java.util.ArrayList;

public class MatchItemAttributeRequest extends BaseRequest {

    @Override
    public TcpPacket buildPacket() {
        MatchItemAttribute.Builder builder = new MatchItemAttribute.Builder();
        builder.requestid(requestId.asString())
                .modelid(0)
                .country("TW")
                .build();

        if (!ListUtils.isEmpty(null)) {
            new ArrayList<>();
            throw null;
        }

        return new TcpPacket(238, builder.build().toByteArray());
    }
}
