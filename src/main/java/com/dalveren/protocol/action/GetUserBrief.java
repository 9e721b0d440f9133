package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;
import java.util.List;

/**
 * Command 39: brief profiles of users or shops.
 */
public final class GetUserBrief extends Message {

    private static final long serialVersionUID = 0L;

    @ProtoField(tag = 1, type = Datatype.STRING)
    public final String requestid;

    @ProtoField(tag = 2, type = Datatype.INT64, label = Label.REPEATED)
    public final List<Long> userid;

    @ProtoField(tag = 3, type = Datatype.INT64, label = Label.REPEATED)
    public final List<Long> shopid;

    @ProtoField(tag = 4, type = Datatype.BOOL)
    public final Boolean need_deleted;

    private GetUserBrief(Builder builder) {
        this.requestid = builder.requestid;
        this.userid = immutableCopyOf(builder.userid);
        this.shopid = immutableCopyOf(builder.shopid);
        this.need_deleted = builder.need_deleted;
        setBuilder(builder);
    }

    public static final class Builder extends Message.Builder<GetUserBrief> {

        public String requestid;
        public List<Long> userid;
        public List<Long> shopid;
        public Boolean need_deleted;

        public Builder() {
        }

        public Builder requestid(String requestid) {
            this.requestid = requestid;
            return this;
        }

        public Builder userid(List<Long> userid) {
            this.userid = checkForNulls(userid);
            return this;
        }

        public Builder shopid(List<Long> shopid) {
            this.shopid = checkForNulls(shopid);
            return this;
        }

        public Builder need_deleted(Boolean need_deleted) {
            this.need_deleted = need_deleted;
            return this;
        }

        @Override
        public GetUserBrief build() {
            return new GetUserBrief(this);
        }
    }
}
