package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Identifies the client device to the server.
 */
public final class ClientIdentifier extends Message {

    private static final long serialVersionUID = 0L;

    @ProtoField(tag = 1, type = Datatype.STRING)
    public final String security_device_fingerprint;

    private ClientIdentifier(Builder builder) {
        this.security_device_fingerprint = builder.security_device_fingerprint;
        setBuilder(builder);
    }

    public static final class Builder extends Message.Builder<ClientIdentifier> {

        public String security_device_fingerprint;

        public Builder() {
        }

        public Builder security_device_fingerprint(String security_device_fingerprint) {
            this.security_device_fingerprint = security_device_fingerprint;
            return this;
        }

        @Override
        public ClientIdentifier build() {
            return new ClientIdentifier(this);
        }
    }
}
