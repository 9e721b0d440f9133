package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;
import okio.ByteString;

/**
 * Command 67: sets the user's device and account info.
 */
public final class SetUserInfo extends Message {

    private static final long serialVersionUID = 0L;

    @ProtoField(tag = 1, type = Datatype.STRING)
    public final String requestid;

    @ProtoField(tag = 2, type = Datatype.STRING)
    public final String country;

    @ProtoField(tag = 3, type = Datatype.BYTES)
    public final ByteString extinfo;

    @ProtoField(tag = 4, type = Datatype.BYTES)
    public final ByteString deviceid;

    @ProtoField(tag = 5, type = Datatype.BYTES)
    public final ByteString pn_token;

    @ProtoField(tag = 6, type = Datatype.STRING)
    public final String pn_target;

    @ProtoField(tag = 7, type = Datatype.STRING)
    public final String machine_code;

    @ProtoField(tag = 8, type = Datatype.INT32)
    public final Integer appversion;

    @ProtoField(tag = 9, type = Datatype.STRING)
    public final String language;

    @ProtoField(tag = 10)
    public final DeviceExt ext;

    @ProtoField(tag = 11)
    public final ClientIdentifier client_identifier;

    private SetUserInfo(Builder builder) {
        this.requestid = builder.requestid;
        this.country = builder.country;
        this.extinfo = builder.extinfo;
        this.deviceid = builder.deviceid;
        this.pn_token = builder.pn_token;
        this.pn_target = builder.pn_target;
        this.machine_code = builder.machine_code;
        this.appversion = builder.appversion;
        this.language = builder.language;
        this.ext = builder.ext;
        this.client_identifier = builder.client_identifier;
        setBuilder(builder);
    }

    public static final class Builder extends Message.Builder<SetUserInfo> {

        public String requestid;
        public String country;
        public ByteString extinfo;
        public ByteString deviceid;
        public ByteString pn_token;
        public String pn_target;
        public String machine_code;
        public Integer appversion;
        public String language;
        public DeviceExt ext;
        public ClientIdentifier client_identifier;

        public Builder() {
        }

        public Builder requestid(String requestid) {
            this.requestid = requestid;
            return this;
        }

        public Builder country(String country) {
            this.country = country;
            return this;
        }

        public Builder extinfo(ByteString extinfo) {
            this.extinfo = extinfo;
            return this;
        }

        public Builder deviceid(ByteString deviceid) {
            this.deviceid = deviceid;
            return this;
        }

        public Builder pn_token(ByteString pn_token) {
            this.pn_token = pn_token;
            return this;
        }

        public Builder pn_target(String pn_target) {
            this.pn_target = pn_target;
            return this;
        }

        public Builder machine_code(String machine_code) {
            this.machine_code = machine_code;
            return this;
        }

        public Builder appversion(Integer appversion) {
            this.appversion = appversion;
            return this;
        }

        public Builder language(String language) {
            this.language = language;
            return this;
        }

        public Builder ext(DeviceExt ext) {
            this.ext = ext;
            return this;
        }

        public Builder client_identifier(ClientIdentifier client_identifier) {
            this.client_identifier = client_identifier;
            return this;
        }

        @Override
        public SetUserInfo build() {
            return new SetUserInfo(this);
        }
    }
}
