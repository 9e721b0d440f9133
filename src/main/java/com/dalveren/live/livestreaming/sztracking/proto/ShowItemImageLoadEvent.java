/*
 * Holds one tracking record of an attempt to load an item image: the session, shop and item ids,
 * whether the sender is the host, the image URL, how long the load took and whether it succeeded.
 * Callers fill a Builder with its chained setters and call build. build hands the builder to the
 * private constructor, which copies every builder value through the public constructor and then
 * passes the builder to setBuilder. The Wire library reads and writes the fields through their
 * ProtoField tags. The fields are final, so to change an event you copy it into new
 * Builder(message), edit the copy and build again.
 */
package com.dalveren.live.livestreaming.sztracking.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class ShowItemImageLoadEvent extends Message
{
    
    /**
     * A fixed value stops Java serialization from deriving a UID from the class shape, so adding a
     * method alone does not make older serialized instances unreadable.
     */
    private static final long serialVersionUID = 0L;
    
    /**
     * These defaults are never applied by the constructors or the Builder, so an unset field stays
     * null and readers must fall back to these constants themselves.
     */
    public static final Long DEFAULT_SESSION_ID = Long.valueOf( 0L );
    
    public static final Long DEFAULT_SHOP_ID = Long.valueOf( 0L );
    
    public static final Long DEFAULT_ITEM_ID = Long.valueOf( 0L );
    
    public static final Boolean DEFAULT_IS_HOST = Boolean.valueOf( false );
    
    public static final Long DEFAULT_DURATION = Long.valueOf( 0L );
    
    public static final Boolean DEFAULT_IS_SUCCESS = Boolean.valueOf( false );
    
    /**
     * Tags 1 to 7 are the field numbers on the wire, and renumbering one makes events encoded
     * earlier decode into the wrong field. A UINT64 above Long.MAX_VALUE reads back as a negative
     * Long.
     */
    @ProtoField( tag = 1, type = Message.Datatype.UINT64 )
    public final Long session_id;
    
    @ProtoField( tag = 2, type = Message.Datatype.UINT64 )
    public final Long shop_id;
    
    @ProtoField( tag = 3, type = Message.Datatype.UINT64 )
    public final Long item_id;
    
    @ProtoField( tag = 4, type = Message.Datatype.BOOL )
    public final Boolean is_host;
    
    @ProtoField( tag = 5, type = Message.Datatype.STRING )
    public final String url;
    
    @ProtoField( tag = 6, type = Message.Datatype.UINT64 )
    public final Long duration;
    
    @ProtoField( tag = 7, type = Message.Datatype.BOOL )
    public final Boolean is_success;
    
    /**
     * Compares field by field with the null-safe two-argument equals inherited from Message. Two
     * events with the same field left null are therefore equal, and only the seven declared fields
     * are compared.
     */
    @Override
    public boolean equals(Object obj)
    {
        if ( obj == this )
        {
            return true;
        }
        if ( !( obj instanceof ShowItemImageLoadEvent ) )
        {
            return false;
        }
        ShowItemImageLoadEvent o = (ShowItemImageLoadEvent) obj;
        return equals( session_id, o.session_id )
                && equals( shop_id, o.shop_id )
                && equals( item_id, o.item_id )
                && equals( is_host, o.is_host )
                && equals( url, o.url )
                && equals( duration, o.duration )
                && equals( is_success, o.is_success )
                ;
    }
    
    /**
     * Computes the hash once and caches it in the inherited hashCode field. Each field is folded
     * in with a factor of 37, and a null field counts as 0. Example: with only is_success set to
     * TRUE, the result stays 0 until the last step and ends as 1231. A result of exactly 0, as
     * when all fields are null, never counts as cached, so it is recomputed on every call with the
     * same answer.
     */
    @Override
    public int hashCode()
    {
        int result = hashCode;
        if ( result == 0 )
        {
            result = ( session_id != null ? session_id.hashCode() : 0 );
            result = result * 37 + ( shop_id != null ? shop_id.hashCode() : 0 );
            result = result * 37 + ( item_id != null ? item_id.hashCode() : 0 );
            result = result * 37 + ( is_host != null ? is_host.hashCode() : 0 );
            result = result * 37 + ( url != null ? url.hashCode() : 0 );
            result = result * 37 + ( duration != null ? duration.hashCode() : 0 );
            result = result * 37 + ( is_success != null ? is_success.hashCode() : 0 );
            hashCode = result;
        }
        return result;
    }
    
    /**
     * Stores the arguments exactly as given, nulls included, with no defaults and no validation.
     */
    public ShowItemImageLoadEvent(Long session_id, Long shop_id, Long item_id, Boolean is_host, String url, Long duration, Boolean is_success)
    {
        this.session_id = session_id;
        this.shop_id = shop_id;
        this.item_id = item_id;
        this.is_host = is_host;
        this.url = url;
        this.duration = duration;
        this.is_success = is_success;
    }
    
    /**
     * Reached only from Builder.build. setBuilder runs after the fields are copied and passes the
     * builder on to the Message base class.
     */
    private ShowItemImageLoadEvent(ShowItemImageLoadEvent.Builder builder)
    {
        this( builder.session_id, builder.shop_id, builder.item_id, builder.is_host, builder.url, builder.duration, builder.is_success );
        setBuilder( builder );
    }
    
    /**
     * A mutable staging object. Its public fields can be assigned directly or through setters that
     * return this, so calls can be chained before build.
     */
    public static final class Builder extends Message.Builder<ShowItemImageLoadEvent>
    {
        
        public Long session_id;
        
        public Long shop_id;
        
        public Long item_id;
        
        public Boolean is_host;
        
        public String url;
        
        public Long duration;
        
        public Boolean is_success;
        
        public Builder()
        {
        }
        
        /**
         * Starts the builder as a copy of an existing event for modify-and-rebuild. super(message)
         * must run first, and a null message gives an empty builder instead of an exception.
         */
        public Builder(ShowItemImageLoadEvent message)
        {
            super( message );
            if ( message == null )
            {
                return;
            }
            this.session_id = message.session_id;
            this.shop_id = message.shop_id;
            this.item_id = message.item_id;
            this.is_host = message.is_host;
            this.url = message.url;
            this.duration = message.duration;
            this.is_success = message.is_success;
        }
        
        public ShowItemImageLoadEvent.Builder session_id(Long session_id)
        {
            this.session_id = session_id;
            return this;
        }
        
        public ShowItemImageLoadEvent.Builder shop_id(Long shop_id)
        {
            this.shop_id = shop_id;
            return this;
        }
        
        public ShowItemImageLoadEvent.Builder item_id(Long item_id)
        {
            this.item_id = item_id;
            return this;
        }
        
        public ShowItemImageLoadEvent.Builder is_host(Boolean is_host)
        {
            this.is_host = is_host;
            return this;
        }
        
        public ShowItemImageLoadEvent.Builder url(String url)
        {
            this.url = url;
            return this;
        }
        
        public ShowItemImageLoadEvent.Builder duration(Long duration)
        {
            this.duration = duration;
            return this;
        }
        
        public ShowItemImageLoadEvent.Builder is_success(Boolean is_success)
        {
            this.is_success = is_success;
            return this;
        }
        
        /**
         * Each call creates a new event from the current builder values, so the builder can be
         * changed and built again without touching events built earlier.
         */
        @Override
        public ShowItemImageLoadEvent build()
        {
            return new ShowItemImageLoadEvent( this );
        }
    }
    
}
