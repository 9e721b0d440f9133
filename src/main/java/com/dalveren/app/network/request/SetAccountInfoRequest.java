/*
 * Updates one account setting, hide_from_contact, by sending a SetUserInfo packet under command
 * 67. The flag is encoded as an AccountExtInfo message whose bytes fill the extinfo field, and
 * addClientIdentifier may then attach a device fingerprint.
 */
package com.dalveren.app.network.request;

import com.beetalklib.network.tcp.TcpPacket;
import com.dalveren.protocol.action.SetUserInfo;
import com.dalveren.protocol.shop.AccountExtInfo;

import okio.ByteString;

public class SetAccountInfoRequest extends BaseRequest {
    public boolean hideFromContact;

    public SetAccountInfoRequest() {
    }

    @Override
    public TcpPacket buildPacket() {
        SetUserInfo.Builder builder = new SetUserInfo.Builder();
        builder.requestid(requestId.asString());
        builder.country("TW");
        AccountExtInfo.Builder accountExtInfoBuilder = new AccountExtInfo.Builder();
        accountExtInfoBuilder.hide_from_contact(hideFromContact);

        builder.extinfo(ByteString.of(accountExtInfoBuilder.build().toByteArray()));
        addClientIdentifier(builder);

        return new TcpPacket(67, builder.build().toByteArray());
    }
}
