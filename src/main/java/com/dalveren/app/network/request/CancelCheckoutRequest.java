/*
 * Sends a cancel-checkout packet under command 124; the caller sets the public checkoutId first,
 * and an unset id goes out as 0.
 */
package com.dalveren.app.network.request;

import com.beetalklib.network.tcp.TcpPacket;
import com.dalveren.protocol.action.CancelCheckout;

public class CancelCheckoutRequest extends BaseRequest {
    public long checkoutId;

    @Override
    public TcpPacket buildPacket() {
        CancelCheckout.Builder builder = new CancelCheckout.Builder();
        builder.requestid(requestId.asString());
        builder.checkoutid(checkoutId);

        return new TcpPacket(124, builder.build().toByteArray());
    }
}
