/*
 * Sends a verification-code check under command 16 and is marked retriable. The two constructors
 * take either a phone number or a token, so the one not given stays null. Both call initRequest()
 * after the fields are set. buildPacket formats the phone, adds the client id from the device
 * store and puts everything into one CheckVcode message.
 */
package com.dalveren.app.network.request;

import com.beetalklib.network.tcp.TcpPacket;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.network.request.retriable.RetriableRequest;
import com.dalveren.app.util.PhoneFormatter;
import com.dalveren.protocol.action.CheckVcode;

public class CheckVcodeRequest extends BaseRequest implements RetriableRequest {

    public final int operation;
    public final String otpSeed;
    public final String vcode;
    public String phone;
    public String mToken;

    public CheckVcodeRequest(String phone, String vcode, String otpSeed, int operation) {
        this.phone = phone;
        this.vcode = vcode;
        this.otpSeed = otpSeed;
        this.operation = operation;

        initRequest();
    }

    /**
     * Here phone stays null and mToken is set; the other constructor does the reverse.
     */
    public CheckVcodeRequest(String vcode, String otpSeed, int operation, String token) {
        this.mToken = token;
        this.vcode = vcode;
        this.otpSeed = otpSeed;
        this.operation = operation;

        initRequest();
    }

    @Override
    public TcpPacket buildPacket() {
        CheckVcode.Builder builder = new CheckVcode.Builder();
        builder.requestid(requestId.asString());
        builder.phone(PhoneFormatter.INSTANCE.format(phone));
        builder.otp_seed(otpSeed);
        builder.operation(operation);
        builder.vcode(vcode);
        builder.m_token(mToken);
        builder.clientid(ShopeeApplication.get().appComponent.deviceStore().getClientId());

        return new TcpPacket(16, builder.build().toByteArray());
    }
}
