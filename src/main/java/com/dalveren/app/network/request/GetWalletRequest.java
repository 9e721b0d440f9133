/*
 * Requests the wallet, with wallet_type 0, under command 226 on the message-based path.
 * sendRequest is extended to register this request in CallbackManager2's registry after the packet
 * has been handed to the connector.
 */
package com.dalveren.app.network.request;

import com.dalveren.app.manager.CallbackManager2;
import com.dalveren.app.network.compat.MessageRequest;
import com.dalveren.protocol.action.GetWallet;
import com.squareup.wire.Message;

public class GetWalletRequest extends BaseRequest implements MessageRequest {

    public GetWalletRequest() {
    }

    @Override
    public int getCommandId() {
        return 226;
    }

    @Override
    public Message buildMessage() {
        return new GetWallet.Builder()
                .requestid(requestId.asString())
                .wallet_type(0)
                .build();
    }

    @Override
    public void sendRequest() {
        super.sendRequest();
        CallbackManager2.getInstance().getClass();
        CallbackManager2.registry.register(this);
    }
}
