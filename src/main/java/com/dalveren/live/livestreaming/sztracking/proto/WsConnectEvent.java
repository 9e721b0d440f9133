/*
 * Holds one tracking record for a WebSocket connection attempt. It carries the session id, a
 * connection type, a host flag, a state code, a total duration, and a breakdown of timings by
 * phase, from name lookup through the response body, plus a separate business-level timing. Data
 * flows from the chained Builder setters to build, then to the private constructor, which copies
 * all fourteen values through the public constructor before calling setBuilder. All fields are
 * final and nullable, and equals and hashCode cover every one of them. The Wire library encodes
 * and decodes the fields by their ProtoField tags 1 to 14.
 */
package com.dalveren.live.livestreaming.sztracking.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class WsConnectEvent extends Message
{
    
    /**
     * A fixed UID so Java serialization does not derive one from the class shape.
     */
    private static final long serialVersionUID = 0L;
    
    /**
     * No constructor applies these defaults, so a field left unset stays null.
     */
    public static final Long DEFAULT_SESSION_ID = Long.valueOf( 0L );
    
    public static final Integer DEFAULT_CONN_TYPE = Integer.valueOf( 0 );
    
    public static final Boolean DEFAULT_IS_HOST = Boolean.valueOf( false );
    
    /**
     * From here on, each DEFAULT refers to the one declared just above it. All eleven therefore
     * resolve to the same Integer 0 as DEFAULT_CONN_TYPE, and changing that one value changes
     * every one of them. The chain only compiles in this textual order, because naming a constant
     * declared further down by its simple name is an illegal forward reference.
     */
    public static final Integer DEFAULT_STATE = DEFAULT_CONN_TYPE;
    
    public static final Integer DEFAULT_DURATION = DEFAULT_STATE;
    
    public static final Integer DEFAULT_CALL_DURATION = DEFAULT_DURATION;
    
    public static final Integer DEFAULT_DNS_DURATION = DEFAULT_CALL_DURATION;
    
    public static final Integer DEFAULT_SECURE_CONNECT_DURATION = DEFAULT_DNS_DURATION;
    
    public static final Integer DEFAULT_CONNECT_DURATION = DEFAULT_SECURE_CONNECT_DURATION;
    
    public static final Integer DEFAULT_REQUEST_HEADERS_DURATION = DEFAULT_CONNECT_DURATION;
    
    public static final Integer DEFAULT_REQUEST_BODY_DURATION = DEFAULT_REQUEST_HEADERS_DURATION;
    
    public static final Integer DEFAULT_RESPONSE_HEADERS_DURATION = DEFAULT_REQUEST_BODY_DURATION;
    
    public static final Integer DEFAULT_RESPONSE_BODY_DURATION = DEFAULT_RESPONSE_HEADERS_DURATION;
    
    public static final Integer DEFAULT_BIZ_DURATION = DEFAULT_RESPONSE_BODY_DURATION;
    
    /**
     * session_id is UINT64 in a Long, so a value above Long.MAX_VALUE reads back negative.
     */
    @ProtoField( tag = 1, type = Message.Datatype.UINT64 )
    public final Long session_id;
    
    /**
     * conn_type, state and duration are unsigned UINT32 held in a Java Integer. A value of 2^31 or
     * more reads back negative: for example, 4294967295 becomes -1.
     */
    @ProtoField( tag = 2, type = Message.Datatype.UINT32 )
    public final Integer conn_type;
    
    @ProtoField( tag = 3, type = Message.Datatype.BOOL )
    public final Boolean is_host;
    
    @ProtoField( tag = 4, type = Message.Datatype.UINT32 )
    public final Integer state;
    
    @ProtoField( tag = 5, type = Message.Datatype.UINT32 )
    public final Integer duration;
    
    /**
     * From call_duration through biz_duration the timings are signed INT32, not unsigned like
     * duration. Under standard protobuf encoding, a negative timing takes a ten-byte varint.
     */
    @ProtoField( tag = 6, type = Message.Datatype.INT32 )
    public final Integer call_duration;
    
    @ProtoField( tag = 7, type = Message.Datatype.INT32 )
    public final Integer dns_duration;
    
    @ProtoField( tag = 8, type = Message.Datatype.INT32 )
    public final Integer secure_connect_duration;
    
    @ProtoField( tag = 9, type = Message.Datatype.INT32 )
    public final Integer connect_duration;
    
    /**
     * Tags 10 to 13 hold the four request and response phases, in the order headers and body out,
     * then headers and body back.
     */
    @ProtoField( tag = 10, type = Message.Datatype.INT32 )
    public final Integer request_headers_duration;
    
    @ProtoField( tag = 11, type = Message.Datatype.INT32 )
    public final Integer request_body_duration;
    
    @ProtoField( tag = 12, type = Message.Datatype.INT32 )
    public final Integer response_headers_duration;
    
    @ProtoField( tag = 13, type = Message.Datatype.INT32 )
    public final Integer response_body_duration;
    
    @ProtoField( tag = 14, type = Message.Datatype.INT32 )
    public final Integer biz_duration;
    
    /**
     * All fourteen fields must match through the null-safe Message.equals(Object, Object). Two
     * events that differ in a single phase timing are unequal, and a null timing is not equal to a
     * timing of 0.
     */
    @Override
    public boolean equals(Object obj)
    {
        if ( obj == this )
        {
            return true;
        }
        if ( !( obj instanceof WsConnectEvent ) )
        {
            return false;
        }
        WsConnectEvent o = (WsConnectEvent) obj;
        return equals( session_id, o.session_id )
                && equals( conn_type, o.conn_type )
                && equals( is_host, o.is_host )
                && equals( state, o.state )
                && equals( duration, o.duration )
                && equals( call_duration, o.call_duration )
                && equals( dns_duration, o.dns_duration )
                && equals( secure_connect_duration, o.secure_connect_duration )
                && equals( connect_duration, o.connect_duration )
                && equals( request_headers_duration, o.request_headers_duration )
                && equals( request_body_duration, o.request_body_duration )
                && equals( response_headers_duration, o.response_headers_duration )
                && equals( response_body_duration, o.response_body_duration )
                && equals( biz_duration, o.biz_duration )
                ;
    }
    
    /**
     * Caches the first non-zero result in the inherited hashCode field. Each of the fourteen
     * fields is folded in with a factor of 37, and a null field counts as 0. Example: with only
     * biz_duration set to 5, the result stays 0 through thirteen steps and ends as 5. session_id,
     * in contrast, is multiplied by 37 thirteen times and wraps around in int arithmetic. When all
     * fields are null the result is 0, so it is recomputed on each call.
     */
    @Override
    public int hashCode()
    {
        int result = hashCode;
        if ( result == 0 )
        {
            result = ( session_id != null ? session_id.hashCode() : 0 );
            result = result * 37 + ( conn_type != null ? conn_type.hashCode() : 0 );
            result = result * 37 + ( is_host != null ? is_host.hashCode() : 0 );
            result = result * 37 + ( state != null ? state.hashCode() : 0 );
            result = result * 37 + ( duration != null ? duration.hashCode() : 0 );
            result = result * 37 + ( call_duration != null ? call_duration.hashCode() : 0 );
            result = result * 37 + ( dns_duration != null ? dns_duration.hashCode() : 0 );
            result = result * 37 + ( secure_connect_duration != null ? secure_connect_duration.hashCode() : 0 );
            result = result * 37 + ( connect_duration != null ? connect_duration.hashCode() : 0 );
            result = result * 37 + ( request_headers_duration != null ? request_headers_duration.hashCode() : 0 );
            result = result * 37 + ( request_body_duration != null ? request_body_duration.hashCode() : 0 );
            result = result * 37 + ( response_headers_duration != null ? response_headers_duration.hashCode() : 0 );
            result = result * 37 + ( response_body_duration != null ? response_body_duration.hashCode() : 0 );
            result = result * 37 + ( biz_duration != null ? biz_duration.hashCode() : 0 );
            hashCode = result;
        }
        return result;
    }
    
    /**
     * Takes fourteen positional values, eleven of them Integer. Swapping two timing arguments
     * still compiles and silently stores each in the wrong field; the named Builder setters avoid
     * that risk. Nulls are stored as given.
     */
    public WsConnectEvent(Long session_id, Integer conn_type, Boolean is_host, Integer state, Integer duration, Integer call_duration, Integer dns_duration, Integer secure_connect_duration, Integer connect_duration, Integer request_headers_duration, Integer request_body_duration, Integer response_headers_duration, Integer response_body_duration, Integer biz_duration)
    {
        this.session_id = session_id;
        this.conn_type = conn_type;
        this.is_host = is_host;
        this.state = state;
        this.duration = duration;
        this.call_duration = call_duration;
        this.dns_duration = dns_duration;
        this.secure_connect_duration = secure_connect_duration;
        this.connect_duration = connect_duration;
        this.request_headers_duration = request_headers_duration;
        this.request_body_duration = request_body_duration;
        this.response_headers_duration = response_headers_duration;
        this.response_body_duration = response_body_duration;
        this.biz_duration = biz_duration;
    }
    
    /**
     * Reached from build. The argument order here must match the public constructor's parameter
     * list exactly. setBuilder runs only after the copy.
     */
    private WsConnectEvent(WsConnectEvent.Builder builder)
    {
        this( builder.session_id, builder.conn_type, builder.is_host, builder.state, builder.duration, builder.call_duration, builder.dns_duration, builder.secure_connect_duration, builder.connect_duration, builder.request_headers_duration, builder.request_body_duration, builder.response_headers_duration, builder.response_body_duration, builder.biz_duration );
        setBuilder( builder );
    }
    
    /**
     * A mutable staging object for the fourteen values. Each setter returns this so calls chain,
     * and the public fields can also be assigned directly.
     */
    public static final class Builder extends Message.Builder<WsConnectEvent>
    {
        
        public Long session_id;
        
        /**
         * 连接类型
         */
        public Integer conn_type;
        
        public Boolean is_host;
        
        /**
         * Carries the same unsigned state code as the message field and is copied unchanged.
         */
        public Integer state;
        
        /**
         * 总连接耗时
         */
        public Integer duration;
        
        /**
         * 完整的请求/响应调用耗时
         */
        public Integer call_duration;
        
        /**
         * DNS解析耗时
         */
        public Integer dns_duration;
        
        /**
         * SSL握手耗时
         */
        public Integer secure_connect_duration;
        
        /**
         * 建连耗时
         */
        public Integer connect_duration;
        
        /**
         * These four fields map one-to-one onto the message's tags 10 to 13, and build copies them
         * unchanged.
         */
        public Integer request_headers_duration;
        
        public Integer request_body_duration;
        
        public Integer response_headers_duration;
        
        public Integer response_body_duration;
        
        /**
         * 实际业务调用耗时
         */
        public Integer biz_duration;
        
        public Builder()
        {
        }
        
        /**
         * Copies every field from an existing event so a changed version can be rebuilt.
         * super(message) runs first, and a null message gives an empty builder.
         */
        public Builder(WsConnectEvent message)
        {
            super( message );
            if ( message == null )
            {
                return;
            }
            this.session_id = message.session_id;
            this.conn_type = message.conn_type;
            this.is_host = message.is_host;
            this.state = message.state;
            this.duration = message.duration;
            this.call_duration = message.call_duration;
            this.dns_duration = message.dns_duration;
            this.secure_connect_duration = message.secure_connect_duration;
            this.connect_duration = message.connect_duration;
            this.request_headers_duration = message.request_headers_duration;
            this.request_body_duration = message.request_body_duration;
            this.response_headers_duration = message.response_headers_duration;
            this.response_body_duration = message.response_body_duration;
            this.biz_duration = message.biz_duration;
        }
        
        public WsConnectEvent.Builder session_id(Long session_id)
        {
            this.session_id = session_id;
            return this;
        }
        
        public WsConnectEvent.Builder conn_type(Integer conn_type)
        {
            this.conn_type = conn_type;
            return this;
        }
        
        public WsConnectEvent.Builder is_host(Boolean is_host)
        {
            this.is_host = is_host;
            return this;
        }
        
        public WsConnectEvent.Builder state(Integer state)
        {
            this.state = state;
            return this;
        }
        
        /**
         * Sets the overall time. Nothing checks it against the sum of the phase timings, so the
         * two may disagree.
         */
        public WsConnectEvent.Builder duration(Integer duration)
        {
            this.duration = duration;
            return this;
        }
        
        public WsConnectEvent.Builder call_duration(Integer call_duration)
        {
            this.call_duration = call_duration;
            return this;
        }
        
        public WsConnectEvent.Builder dns_duration(Integer dns_duration)
        {
            this.dns_duration = dns_duration;
            return this;
        }
        
        public WsConnectEvent.Builder secure_connect_duration(Integer secure_connect_duration)
        {
            this.secure_connect_duration = secure_connect_duration;
            return this;
        }
        
        public WsConnectEvent.Builder connect_duration(Integer connect_duration)
        {
            this.connect_duration = connect_duration;
            return this;
        }
        
        public WsConnectEvent.Builder request_headers_duration(Integer request_headers_duration)
        {
            this.request_headers_duration = request_headers_duration;
            return this;
        }
        
        public WsConnectEvent.Builder request_body_duration(Integer request_body_duration)
        {
            this.request_body_duration = request_body_duration;
            return this;
        }
        
        public WsConnectEvent.Builder response_headers_duration(Integer response_headers_duration)
        {
            this.response_headers_duration = response_headers_duration;
            return this;
        }
        
        public WsConnectEvent.Builder response_body_duration(Integer response_body_duration)
        {
            this.response_body_duration = response_body_duration;
            return this;
        }
        
        public WsConnectEvent.Builder biz_duration(Integer biz_duration)
        {
            this.biz_duration = biz_duration;
            return this;
        }
        
        /**
         * Creates a new event on each call from the builder's current values. Events built earlier
         * are unaffected.
         */
        @Override
        public WsConnectEvent build()
        {
            return new WsConnectEvent( this );
        }
    }
    
}
