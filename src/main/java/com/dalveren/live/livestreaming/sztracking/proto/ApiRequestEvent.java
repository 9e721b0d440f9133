/*
 * Defines an immutable protobuf message, serialized through the Wire runtime, that records one
 * HTTP API call: its URL, method, parameters, status and error strings, response text and a set of
 * timing values split by phase. Callers fill the nested Builder through chained setters or its
 * public fields, then call build(). build() passes every builder field to the public constructor
 * and then registers the builder with the Message base. Every field is optional, so any unset
 * value stays null in the message. equals and hashCode both cover all twenty-two fields, and
 * hashCode caches its result in the base-class hashCode field.
 */
package com.dalveren.live.livestreaming.sztracking.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class ApiRequestEvent extends Message {

    /**
     * Defaults for the numeric fields, all zero. Nothing in this class applies them: the builder
     * and constructors leave an unset field null, so a reader that wants zero in place of null
     * must substitute these itself.
     */
    public static final Integer DEFAULT_DURATION = 0;
    public static final Integer DEFAULT_HTTP_CODE = 0;
    public static final Integer DEFAULT_CALL_DURATION = 0;
    public static final Integer DEFAULT_DNS_DURATION = 0;
    public static final Integer DEFAULT_SECURE_CONNECT_DURATION = 0;
    public static final Integer DEFAULT_CONNECT_DURATION = 0;
    public static final Integer DEFAULT_REQUEST_HEADERS_DURATION = 0;
    public static final Integer DEFAULT_REQUEST_BODY_DURATION = 0;
    public static final Integer DEFAULT_RESPONSE_HEADERS_DURATION = 0;
    public static final Integer DEFAULT_RESPONSE_BODY_DURATION = 0;
    public static final Integer DEFAULT_BIZ_DURATION = 0;
    private static final long serialVersionUID = 0L;
    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public final String url;
    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String http_method;
    @ProtoField(tag = 3, type = Message.Datatype.STRING)
    public final String params;
    /**
     * Encoded as an unsigned 32-bit varint but held in a signed Integer, so a value above
     * 2147483647 reads back as a negative number; the other durations below are signed INT32.
     */
    @ProtoField(tag = 4, type = Message.Datatype.UINT32)
    public final Integer duration;
    @ProtoField(tag = 5, type = Message.Datatype.INT32)
    public final Integer http_code;
    @ProtoField(tag = 6, type = Message.Datatype.STRING)
    public final String biz_code;
    @ProtoField(tag = 7, type = Message.Datatype.STRING)
    public final String client_code;
    @ProtoField(tag = 8, type = Message.Datatype.STRING)
    public final String err_msg;
    @ProtoField(tag = 9, type = Message.Datatype.STRING)
    public final String extra;
    @ProtoField(tag = 10, type = Message.Datatype.STRING)
    public final String signature;
    @ProtoField(tag = 11, type = Message.Datatype.STRING)
    public final String response;
    /**
     * Tag 26 sits out of sequence with its neighbours, as does limit_url at tag 12 further down;
     * the tags shown leave 22 to 25 unused, and a new field needs a tag not already taken here.
     */
    @ProtoField(tag = 26, type = Message.Datatype.STRING)
    public final String http_ver;
    @ProtoField(tag = 13, type = Message.Datatype.INT32)
    public final Integer call_duration;
    @ProtoField(tag = 14, type = Message.Datatype.INT32)
    public final Integer dns_duration;
    @ProtoField(tag = 15, type = Message.Datatype.INT32)
    public final Integer secure_connect_duration;
    @ProtoField(tag = 16, type = Message.Datatype.INT32)
    public final Integer connect_duration;
    @ProtoField(tag = 17, type = Message.Datatype.INT32)
    public final Integer request_headers_duration;
    @ProtoField(tag = 18, type = Message.Datatype.INT32)
    public final Integer request_body_duration;
    @ProtoField(tag = 19, type = Message.Datatype.INT32)
    public final Integer response_headers_duration;
    @ProtoField(tag = 20, type = Message.Datatype.INT32)
    public final Integer response_body_duration;
    @ProtoField(tag = 21, type = Message.Datatype.INT32)
    public final Integer biz_duration;
    /**
     * Declared last but carries tag 12, which falls between response (11) and call_duration (13).
     */
    @ProtoField(tag = 12, type = Message.Datatype.STRING)
    public final String limit_url;

    /**
     * Used only by Builder.build(). Delegates to the full constructor so the field assignments
     * live in one place. It calls setBuilder only after all fields are assigned, which lets the
     * Message base take any builder-held state it keeps, such as unknown fields.
     */
    private ApiRequestEvent(ApiRequestEvent.Builder builder) {
        this(builder.url, builder.http_method, builder.params, builder.duration, builder.http_code, builder.biz_code, builder.client_code, builder.err_msg, builder.extra, builder.signature, builder.response, builder.http_ver, builder.call_duration, builder.dns_duration, builder.secure_connect_duration, builder.connect_duration, builder.request_headers_duration, builder.request_body_duration, builder.response_headers_duration, builder.response_body_duration, builder.biz_duration, builder.limit_url);
        this.setBuilder(builder);
    }

    /**
     * Stores each argument as given, with no null checks or defaults, so a null argument yields a
     * null field. Arguments are positional and many adjacent ones share a type, so swapping two of
     * them still compiles but puts values in the wrong fields; the named builder setters avoid
     * that.
     */
    public ApiRequestEvent(String url, String http_method, String params, Integer duration,
                           Integer http_code, String biz_code, String client_code,
                           String err_msg, String extra, String signature, String response,
                           String http_ver, Integer call_duration, Integer dns_duration,
                           Integer secure_connect_duration, Integer connect_duration,
                           Integer request_headers_duration, Integer request_body_duration,
                           Integer response_headers_duration, Integer response_body_duration,
                           Integer biz_duration,
                           String limit_url) {
        this.url = url;
        this.http_method = http_method;
        this.params = params;
        this.duration = duration;
        this.http_code = http_code;
        this.biz_code = biz_code;
        this.client_code = client_code;
        this.err_msg = err_msg;
        this.extra = extra;
        this.signature = signature;
        this.response = response;
        this.http_ver = http_ver;
        this.call_duration = call_duration;
        this.dns_duration = dns_duration;
        this.secure_connect_duration = secure_connect_duration;
        this.connect_duration = connect_duration;
        this.request_headers_duration = request_headers_duration;
        this.request_body_duration = request_body_duration;
        this.response_headers_duration = response_headers_duration;
        this.response_body_duration = response_body_duration;
        this.biz_duration = biz_duration;
        this.limit_url = limit_url;
    }

    /**
     * Compares field by field in declaration order. The two-argument equals inherited from Message
     * treats two nulls as equal and a null against a value as different. Since the class is final,
     * instanceof here admits only ApiRequestEvent itself.
     */
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof ApiRequestEvent)) {
            return false;
        } else {
            ApiRequestEvent event = (ApiRequestEvent) other;
            // Each nested ternary returns false on a mismatch and otherwise moves to the next
            // field; the last comparison, limit_url, gives the final answer.
            return !this.equals(this.url, event.url) ? false : (!this.equals(this.http_method, event.http_method) ? false : (!this.equals(this.params, event.params) ? false : (!this.equals(this.duration, event.duration) ? false : (!this.equals(this.http_code, event.http_code) ? false : (!this.equals(this.biz_code, event.biz_code) ? false : (!this.equals(this.client_code, event.client_code) ? false : (!this.equals(this.err_msg, event.err_msg) ? false : (!this.equals(this.extra, event.extra) ? false : (!this.equals(this.signature, event.signature) ? false : (!this.equals(this.response, event.response) ? false : (!this.equals(this.http_ver, event.http_ver) ? false : (!this.equals(this.call_duration, event.call_duration) ? false : (!this.equals(this.dns_duration, event.dns_duration) ? false : (!this.equals(this.secure_connect_duration, event.secure_connect_duration) ? false : (!this.equals(this.connect_duration, event.connect_duration) ? false : (!this.equals(this.request_headers_duration, event.request_headers_duration) ? false : (!this.equals(this.request_body_duration, event.request_body_duration) ? false : (!this.equals(this.response_headers_duration, event.response_headers_duration) ? false : (!this.equals(this.response_body_duration, event.response_body_duration) ? false : (!this.equals(this.biz_duration, event.biz_duration) ? false : this.equals(this.limit_url, event.limit_url)))))))))))))))))))));
        }
    }

    /**
     * Computed lazily and cached in the inherited hashCode field. Zero doubles as the
     * not-yet-computed marker, so a message whose hash really is zero recomputes on every call.
     * The cached value stays valid because every field is final and holds an immutable String or
     * Integer.
     */
    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            // A null field contributes 0 here, matching equals, where two nulls compare equal.
            int urlHash = this.url != null ? this.url.hashCode() : 0;
            int httpMethodHash = this.http_method != null ? this.http_method.hashCode() : 0;
            int paramsHash = this.params != null ? this.params.hashCode() : 0;
            int durationHash = this.duration != null ? this.duration.hashCode() : 0;
            int httpCodeHash = this.http_code != null ? this.http_code.hashCode() : 0;
            int bizCodeHash = this.biz_code != null ? this.biz_code.hashCode() : 0;
            int clientCodeHash = this.client_code != null ? this.client_code.hashCode() : 0;
            int errMsgHash = this.err_msg != null ? this.err_msg.hashCode() : 0;
            int extraHash = this.extra != null ? this.extra.hashCode() : 0;
            int signatureHash = this.signature != null ? this.signature.hashCode() : 0;
            int responseHash = this.response != null ? this.response.hashCode() : 0;
            int httpVerHash = this.http_ver != null ? this.http_ver.hashCode() : 0;
            int callDurationHash = this.call_duration != null ? this.call_duration.hashCode() : 0;
            int dnsDurationHash = this.dns_duration != null ? this.dns_duration.hashCode() : 0;
            int secureConnectDurationHash = this.secure_connect_duration != null ? this.secure_connect_duration.hashCode() : 0;
            int connectDurationHash = this.connect_duration != null ? this.connect_duration.hashCode() : 0;
            int requestHeadersDurationHash = this.request_headers_duration != null ? this.request_headers_duration.hashCode() : 0;
            int requestBodyDurationHash = this.request_body_duration != null ? this.request_body_duration.hashCode() : 0;
            int responseHeadersDurationHash = this.response_headers_duration != null ? this.response_headers_duration.hashCode() : 0;
            int responseBodyDurationHash = this.response_body_duration != null ? this.response_body_duration.hashCode() : 0;
            int bizDurationHash = this.biz_duration != null ? this.biz_duration.hashCode() : 0;
            int limitUrlHash = this.limit_url != null ? this.limit_url.hashCode() : 0;
            // Folds the hashes in declaration order, multiplying the running total by 37 before
            // each addition; int overflow simply wraps. Example: with only biz_duration set to 2,
            // every earlier term is 0, so the total reaches 2. The final step then gives 2 * 37 +
            // 0 = 74.
            result = ((((((((((((((((((((urlHash * 37 + httpMethodHash) * 37 + paramsHash) * 37 + durationHash) * 37 + httpCodeHash) * 37 + bizCodeHash) * 37 + clientCodeHash) * 37 + errMsgHash) * 37 + extraHash) * 37 + signatureHash) * 37 + responseHash) * 37 + httpVerHash) * 37 + callDurationHash) * 37 + dnsDurationHash) * 37 + secureConnectDurationHash) * 37 + connectDurationHash) * 37 + requestHeadersDurationHash) * 37 + requestBodyDurationHash) * 37 + responseHeadersDurationHash) * 37 + responseBodyDurationHash) * 37 + bizDurationHash) * 37 + limitUrlHash;
            // Storing the result here is what lets later calls skip the computation.
            this.hashCode = result;
        }

        return result;
    }

    /**
     * Mutable collector for an ApiRequestEvent. Its fields are public and can be set directly or
     * through the chained setters. Nothing is validated, and the builder keeps its values after
     * build(), so it can be reused to produce further events that share most fields.
     */
    public static final class Builder extends Message.Builder<ApiRequestEvent> {

        public String url;
        public String http_method;
        public String params;
        public Integer duration;
        public Integer http_code;
        public String biz_code;
        public String client_code;
        public String err_msg;
        public String extra;
        public String signature;
        public String response;
        public String http_ver;
        public Integer call_duration;
        public Integer dns_duration;
        public Integer secure_connect_duration;
        public Integer connect_duration;
        public Integer request_headers_duration;
        public Integer request_body_duration;
        public Integer response_headers_duration;
        public Integer response_body_duration;
        public Integer biz_duration;
        public String limit_url;

        public Builder() {
        }

        /**
         * Starts a builder from an existing event, for producing a modified copy. super(event)
         * hands the event to the Wire base builder. When event is null, the guard skips the copy
         * and every field here stays null, matching the no-argument constructor.
         */
        public Builder(ApiRequestEvent event) {
            super(event);
            if (event != null) {
                this.url = event.url;
                this.http_method = event.http_method;
                this.params = event.params;
                this.duration = event.duration;
                this.http_code = event.http_code;
                this.biz_code = event.biz_code;
                this.client_code = event.client_code;
                this.err_msg = event.err_msg;
                this.extra = event.extra;
                this.signature = event.signature;
                this.response = event.response;
                this.http_ver = event.http_ver;
                this.call_duration = event.call_duration;
                this.dns_duration = event.dns_duration;
                this.secure_connect_duration = event.secure_connect_duration;
                this.connect_duration = event.connect_duration;
                this.request_headers_duration = event.request_headers_duration;
                this.request_body_duration = event.request_body_duration;
                this.response_headers_duration = event.response_headers_duration;
                this.response_body_duration = event.response_body_duration;
                this.biz_duration = event.biz_duration;
                this.limit_url = event.limit_url;
            }

        }

        /**
         * Never fails for missing values, since no field is required. The new message takes the
         * builder's current references. Those are immutable String and Integer objects and the
         * message fields are final, so later changes to the builder do not reach an already built
         * event.
         */
        public ApiRequestEvent build() {
            return new ApiRequestEvent(this);
        }

        /**
         * Each setter below replaces one field, accepts null to clear it, and returns this so
         * calls can be chained, e.g. new Builder().url(u).http_code(200).build().
         */
        public ApiRequestEvent.Builder url(String url) {
            this.url = url;
            return this;
        }

        public ApiRequestEvent.Builder http_method(String http_method) {
            this.http_method = http_method;
            return this;
        }

        public ApiRequestEvent.Builder params(String params) {
            this.params = params;
            return this;
        }

        public ApiRequestEvent.Builder duration(Integer duration) {
            this.duration = duration;
            return this;
        }

        public ApiRequestEvent.Builder http_code(Integer http_code) {
            this.http_code = http_code;
            return this;
        }

        public ApiRequestEvent.Builder biz_code(String biz_code) {
            this.biz_code = biz_code;
            return this;
        }

        public ApiRequestEvent.Builder client_code(String client_code) {
            this.client_code = client_code;
            return this;
        }

        public ApiRequestEvent.Builder err_msg(String err_msg) {
            this.err_msg = err_msg;
            return this;
        }

        public ApiRequestEvent.Builder extra(String extra) {
            this.extra = extra;
            return this;
        }

        public ApiRequestEvent.Builder signature(String signature) {
            this.signature = signature;
            return this;
        }

        public ApiRequestEvent.Builder response(String response) {
            this.response = response;
            return this;
        }

        public ApiRequestEvent.Builder http_ver(String http_ver) {
            this.http_ver = http_ver;
            return this;
        }

        public ApiRequestEvent.Builder call_duration(Integer call_duration) {
            this.call_duration = call_duration;
            return this;
        }

        public ApiRequestEvent.Builder dns_duration(Integer dns_duration) {
            this.dns_duration = dns_duration;
            return this;
        }

        public ApiRequestEvent.Builder secure_connect_duration(Integer secure_connect_duration) {
            this.secure_connect_duration = secure_connect_duration;
            return this;
        }

        public ApiRequestEvent.Builder connect_duration(Integer connect_duration) {
            this.connect_duration = connect_duration;
            return this;
        }

        public ApiRequestEvent.Builder request_headers_duration(Integer request_headers_duration) {
            this.request_headers_duration = request_headers_duration;
            return this;
        }

        public ApiRequestEvent.Builder request_body_duration(Integer request_body_duration) {
            this.request_body_duration = request_body_duration;
            return this;
        }

        public ApiRequestEvent.Builder response_headers_duration(Integer response_headers_duration) {
            this.response_headers_duration = response_headers_duration;
            return this;
        }

        public ApiRequestEvent.Builder response_body_duration(Integer response_body_duration) {
            this.response_body_duration = response_body_duration;
            return this;
        }

        public ApiRequestEvent.Builder biz_duration(Integer biz_duration) {
            this.biz_duration = biz_duration;
            return this;
        }

        public ApiRequestEvent.Builder limit_url(String limit_url) {
            this.limit_url = limit_url;
            return this;
        }
    }
}
