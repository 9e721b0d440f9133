/*
 * Immutable Wire protobuf message with seven optional fields: an unsigned type, an unsigned 64-bit
 * session id, an unsigned duration, two flags and two strings. Callers set values on the Builder
 * and call build(). The private constructor copies them into final fields and passes the builder
 * to the base class. The public seven-argument constructor sets the fields directly and skips that
 * step. equals and hashCode use all seven fields in tag order, and the hash is cached after its
 * first use.
 */
package com.dalveren.live.livestreaming.sztracking.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class PageLoadEvent extends Message {

	private static final long serialVersionUID = 0L;

	/**
	 * Defaults are declared only for the five scalar fields; the two strings have none. No field
	 * is set to its default automatically.
	 */
	public static final Integer DEFAULT_PAGE_LOAD_TYPE = 0;
	public static final Long DEFAULT_SESSION_ID = 0L;
	public static final Integer DEFAULT_DURATION = 0;
	public static final Boolean DEFAULT_IS_PRELOAD = false;
	public static final Boolean DEFAULT_IS_FIRST_SESSION = false;

	@ProtoField(tag = 1, type = Datatype.UINT32)
	public final Integer page_load_type;

	/**
	 * session_id is UINT64 held in a signed Long, so ids at or above 2^63 read as negative.
	 * Printing or ordering them needs unsigned handling such as Long.toUnsignedString.
	 */
	@ProtoField(tag = 2, type = Datatype.UINT64)
	public final Long session_id;

	@ProtoField(tag = 3, type = Datatype.UINT32)
	public final Integer duration;

	@ProtoField(tag = 4, type = Datatype.BOOL)
	public final Boolean is_preload;

	@ProtoField(tag = 5, type = Datatype.BOOL)
	public final Boolean is_first_session;

	@ProtoField(tag = 6, type = Datatype.STRING)
	public final String from_source;

	@ProtoField(tag = 7, type = Datatype.STRING)
	public final String watch_id;

	private PageLoadEvent(Builder builder) {
		this(builder.page_load_type, builder.session_id, builder.duration, builder.is_preload, builder.is_first_session,
				builder.from_source, builder.watch_id);
		setBuilder(builder);
	}

	public PageLoadEvent(Integer page_load_type, Long session_id, Integer duration, Boolean is_preload,
			Boolean is_first_session, String from_source, String watch_id) {
		this.page_load_type = page_load_type;
		this.session_id = session_id;
		this.duration = duration;
		this.is_preload = is_preload;
		this.is_first_session = is_first_session;
		this.from_source = from_source;
		this.watch_id = watch_id;
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof PageLoadEvent)) return false;
		PageLoadEvent o = (PageLoadEvent) other;
		// These are null-aware pairwise checks: two unset fields match, but an unset is_preload
		// does not equal an explicit false.
		return equals(page_load_type, o.page_load_type) && equals(session_id, o.session_id) && equals(duration,
				o.duration) && equals(is_preload, o.is_preload) && equals(is_first_session, o.is_first_session)
				&& equals(from_source, o.from_source) && equals(watch_id, o.watch_id);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		// Zero means "not yet computed". For page_load_type 2 alone the chain gives 2, then 74,
		// then 2738, and so on, each step multiplying by 37 before adding the next field's hash.
		if (result == 0) {
			result = page_load_type != null ? page_load_type.hashCode() : 0;
			result = result * 37 + (session_id != null ? session_id.hashCode() : 0);
			result = result * 37 + (duration != null ? duration.hashCode() : 0);
			result = result * 37 + (is_preload != null ? is_preload.hashCode() : 0);
			result = result * 37 + (is_first_session != null ? is_first_session.hashCode() : 0);
			result = result * 37 + (from_source != null ? from_source.hashCode() : 0);
			result = result * 37 + (watch_id != null ? watch_id.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<PageLoadEvent> {

		public Integer page_load_type;

		public Long session_id;

		public Integer duration;

		public Boolean is_preload;

		public Boolean is_first_session;

		public String from_source;

		public String watch_id;

		public Builder() {
		}

		/**
		 * Copy constructor for editing and rebuilding: super copies base-class state, then each of
		 * the seven fields is copied. A null message gives an empty builder.
		 */
		public Builder(PageLoadEvent message) {
			super(message);
			if (message == null) return;
			this.page_load_type = message.page_load_type;
			this.session_id = message.session_id;
			this.duration = message.duration;
			this.is_preload = message.is_preload;
			this.is_first_session = message.is_first_session;
			this.from_source = message.from_source;
			this.watch_id = message.watch_id;
		}

		public Builder page_load_type(Integer page_load_type) {
			this.page_load_type = page_load_type;
			return this;
		}

		public Builder session_id(Long session_id) {
			this.session_id = session_id;
			return this;
		}

		public Builder duration(Integer duration) {
			this.duration = duration;
			return this;
		}

		public Builder is_preload(Boolean is_preload) {
			this.is_preload = is_preload;
			return this;
		}

		public Builder is_first_session(Boolean is_first_session) {
			this.is_first_session = is_first_session;
			return this;
		}

		public Builder from_source(String from_source) {
			this.from_source = from_source;
			return this;
		}

		public Builder watch_id(String watch_id) {
			this.watch_id = watch_id;
			return this;
		}

		@Override
		public PageLoadEvent build() {
			return new PageLoadEvent(this);
		}
	}

}
