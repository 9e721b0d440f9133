/*
 * Holds one tracking record for a closed WebSocket connection: the session id, a numeric close
 * code, the reason text and a host flag. Values go from the chained Builder setters into build.
 * build calls the private constructor, which delegates to the public one and then calls
 * setBuilder. equals and hashCode cover the same four fields, so instances compare by value and
 * can serve as map keys.
 */
package com.dalveren.live.livestreaming.sztracking.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * WebSocket 连接关闭
 */
public final class WsConnectCloseEvent extends Message
{
    
    /**
     * A fixed UID keeps Java serialization from deriving one from the class shape.
     */
    private static final long serialVersionUID = 0L;
    
    /**
     * Neither constructor fills in these zero and false defaults, so an unset field stays null.
     */
    public static final Long DEFAULT_SESSION_ID = Long.valueOf( 0L );
    
    public static final Integer DEFAULT_CLOSE_CODE = Integer.valueOf( 0 );
    
    public static final Boolean DEFAULT_IS_HOST = Boolean.valueOf( false );
    
    @ProtoField( tag = 1, type = Message.Datatype.UINT64 )
    public final Long session_id;
    
    /**
     * close_code is a signed INT32, while session_id is unsigned. Under standard protobuf
     * encoding, a negative close_code takes a ten-byte varint.
     */
    @ProtoField( tag = 2, type = Message.Datatype.INT32 )
    public final Integer close_code;
    
    /**
     * 关闭原因
     */
    @ProtoField( tag = 3, type = Message.Datatype.STRING )
    public final String reason;
    
    @ProtoField( tag = 4, type = Message.Datatype.BOOL )
    public final Boolean is_host;
    
    /**
     * Each field is compared null-safely through Message.equals(Object, Object). An event with a
     * null reason equals another with a null reason, but not one whose reason is an empty string.
     */
    @Override
    public boolean equals(Object obj)
    {
        if ( obj == this )
        {
            return true;
        }
        if ( !( obj instanceof WsConnectCloseEvent ) )
        {
            return false;
        }
        WsConnectCloseEvent o = (WsConnectCloseEvent) obj;
        return equals( session_id, o.session_id )
                && equals( close_code, o.close_code )
                && equals( reason, o.reason )
                && equals( is_host, o.is_host )
                ;
    }
    
    /**
     * Cached after the first non-zero result and built with a factor of 37 per field. Example:
     * close_code 1000 with all else null goes 0, 1000, 37000, 1369000.
     */
    @Override
    public int hashCode()
    {
        int result = hashCode;
        if ( result == 0 )
        {
            result = ( session_id != null ? session_id.hashCode() : 0 );
            result = result * 37 + ( close_code != null ? close_code.hashCode() : 0 );
            result = result * 37 + ( reason != null ? reason.hashCode() : 0 );
            result = result * 37 + ( is_host != null ? is_host.hashCode() : 0 );
            hashCode = result;
        }
        return result;
    }
    
    /**
     * Assigns all four values as given, with no defaults.
     */
    public WsConnectCloseEvent(Long session_id, Integer close_code, String reason, Boolean is_host)
    {
        this.session_id = session_id;
        this.close_code = close_code;
        this.reason = reason;
        this.is_host = is_host;
    }
    
    /**
     * Used by build. The field copy must come before setBuilder.
     */
    private WsConnectCloseEvent(WsConnectCloseEvent.Builder builder)
    {
        this( builder.session_id, builder.close_code, builder.reason, builder.is_host );
        setBuilder( builder );
    }
    
    /**
     * The setters return this so calls can be chained. Public fields may also be set directly.
     */
    public static final class Builder extends Message.Builder<WsConnectCloseEvent>
    {
        
        public Long session_id;
        
        public Integer close_code;
        
        /**
         * 关闭原因
         */
        public String reason;
        
        public Boolean is_host;
        
        public Builder()
        {
        }
        
        /**
         * Copies an existing event so it can be edited and rebuilt. A null message leaves every
         * field null.
         */
        public Builder(WsConnectCloseEvent message)
        {
            super( message );
            if ( message == null )
            {
                return;
            }
            this.session_id = message.session_id;
            this.close_code = message.close_code;
            this.reason = message.reason;
            this.is_host = message.is_host;
        }
        
        public WsConnectCloseEvent.Builder session_id(Long session_id)
        {
            this.session_id = session_id;
            return this;
        }
        
        public WsConnectCloseEvent.Builder close_code(Integer close_code)
        {
            this.close_code = close_code;
            return this;
        }
        
        public WsConnectCloseEvent.Builder reason(String reason)
        {
            this.reason = reason;
            return this;
        }
        
        public WsConnectCloseEvent.Builder is_host(Boolean is_host)
        {
            this.is_host = is_host;
            return this;
        }
        
        /**
         * Each call yields a new event, so the builder stays reusable.
         */
        @Override
        public WsConnectCloseEvent build()
        {
            return new WsConnectCloseEvent( this );
        }
    }
    
}
