/*
 * Holds one tracking record for a failed WebSocket connection attempt: the session id, an error
 * message and the host flag. A Builder collects the values. build passes them to the private
 * constructor, which delegates to the public one and then calls setBuilder. equals and hashCode
 * cover exactly these three fields.
 */
package com.dalveren.live.livestreaming.sztracking.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * 连接失败事件
 */
public final class WsConnectFailedEvent extends Message
{
    
    /**
     * A fixed UID keeps Java serialization from deriving one from the class shape.
     */
    private static final long serialVersionUID = 0L;
    
    /**
     * The constructors never apply these defaults, and err_msg has no default at all, so a missing
     * value stays null.
     */
    public static final Long DEFAULT_SESSION_ID = Long.valueOf( 0L );
    
    public static final Boolean DEFAULT_IS_HOST = Boolean.valueOf( false );
    
    @ProtoField( tag = 1, type = Message.Datatype.UINT64 )
    public final Long session_id;
    
    /**
     * Tag 2 holds free text. A null err_msg and an empty one are different values for equals and
     * hashCode.
     */
    @ProtoField( tag = 2, type = Message.Datatype.STRING )
    public final String err_msg;
    
    @ProtoField( tag = 3, type = Message.Datatype.BOOL )
    public final Boolean is_host;
    
    /**
     * Compares the three fields null-safely through Message.equals(Object, Object). The same
     * instance short-circuits to true, and any other type gives false.
     */
    @Override
    public boolean equals(Object obj)
    {
        if ( obj == this )
        {
            return true;
        }
        if ( !( obj instanceof WsConnectFailedEvent ) )
        {
            return false;
        }
        WsConnectFailedEvent o = (WsConnectFailedEvent) obj;
        return equals( session_id, o.session_id )
                && equals( err_msg, o.err_msg )
                && equals( is_host, o.is_host )
                ;
    }
    
    /**
     * Cached after the first non-zero result. Example: session_id 1 with err_msg and is_host null
     * goes 1, 37, 1369. With all three fields null the result is 0 and is recomputed on each call.
     */
    @Override
    public int hashCode()
    {
        int result = hashCode;
        if ( result == 0 )
        {
            result = ( session_id != null ? session_id.hashCode() : 0 );
            result = result * 37 + ( err_msg != null ? err_msg.hashCode() : 0 );
            result = result * 37 + ( is_host != null ? is_host.hashCode() : 0 );
            hashCode = result;
        }
        return result;
    }
    
    /**
     * Stores the values as given, nulls included.
     */
    public WsConnectFailedEvent(Long session_id, String err_msg, Boolean is_host)
    {
        this.session_id = session_id;
        this.err_msg = err_msg;
        this.is_host = is_host;
    }
    
    /**
     * Reached only from build, and copies the fields before calling setBuilder.
     */
    private WsConnectFailedEvent(WsConnectFailedEvent.Builder builder)
    {
        this( builder.session_id, builder.err_msg, builder.is_host );
        setBuilder( builder );
    }
    
    public static final class Builder extends Message.Builder<WsConnectFailedEvent>
    {
        
        public Long session_id;
        
        public String err_msg;
        
        public Boolean is_host;
        
        public Builder()
        {
        }
        
        /**
         * Seeds the builder from an existing event for edit-and-rebuild. A null message leaves all
         * fields null.
         */
        public Builder(WsConnectFailedEvent message)
        {
            super( message );
            if ( message == null )
            {
                return;
            }
            this.session_id = message.session_id;
            this.err_msg = message.err_msg;
            this.is_host = message.is_host;
        }
        
        public WsConnectFailedEvent.Builder session_id(Long session_id)
        {
            this.session_id = session_id;
            return this;
        }
        
        public WsConnectFailedEvent.Builder err_msg(String err_msg)
        {
            this.err_msg = err_msg;
            return this;
        }
        
        public WsConnectFailedEvent.Builder is_host(Boolean is_host)
        {
            this.is_host = is_host;
            return this;
        }
        
        /**
         * Returns a new event on each call, so the builder can be reused.
         */
        @Override
        public WsConnectFailedEvent build()
        {
            return new WsConnectFailedEvent( this );
        }
    }
    
}
