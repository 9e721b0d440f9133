package com.dalveren.app.pushnotification.batchdelete;

/** A push that asks to delete shown notifications, as the delete is tracked. */
public final class BatchDeleteRequest {
    public final int notiCode;
    public final long sentTime;
    public final String traceId;
    public final String notiId;
    public final String cTime;

    private BatchDeleteRequest(Builder builder) {
        notiCode = builder.notiCode;
        sentTime = builder.sentTime;
        traceId = builder.traceId;
        notiId = builder.notiId;
        cTime = builder.cTime;
    }

    public static final class Builder {
        public int notiCode;
        public long sentTime;
        public String traceId;
        public String notiId;
        public String cTime;

        public BatchDeleteRequest build() {
            return new BatchDeleteRequest(this);
        }
    }
}
