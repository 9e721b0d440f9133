/*
 * Defines two Wire protobuf messages: a stream quality report, and the nested per-switch record it
 * carries in a repeated field. The report holds session and room ids, an mpd string, gop, codec
 * type, an HLS prefetch state and a list of switch records. Each switch record holds timings,
 * error details, source and target quality, and reason codes. Both types are immutable and are
 * built the same way: chained Builder setters, then build(), which runs a private constructor that
 * delegates to the public all-arguments constructor. Builder(message) goes the other way to start
 * an edited copy, and equals and hashCode cover every field.
 */
package com.dalveren.livetechsdk.trackreport.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

/**
 * Every field is public final and is set only in the constructor, so a changed report is made with
 * new Builder(existing), the setters, and then build().
 */
public final class StreamDynamicQualityEvent extends Message {

  /**
   * Nothing in this class puts these constants into fields: a Builder whose gop was never set
   * yields a message with gop null, not 0L.
   */
  public static final String DEFAULT_SESSION_ID = "";
  public static final String DEFAULT_ROOM_ID = "";
  public static final String DEFAULT_MPD = "";
  public static final Long DEFAULT_GOP = 0L;
  /**
   * Collections.emptyList returns one shared immutable list, so code that adds to this default
   * gets UnsupportedOperationException.
   */
  public static final List<LasSwitchAction> DEFAULT_SWITCH_ACTION = Collections.emptyList();
  public static final String DEFAULT_CODEC_TYPE = "";
  public static final Integer DEFAULT_HLS_PREFETCH_STATE = 0;

  /**
   * Fixed at 0L, and Java serialization checks it when reading: changing it makes earlier
   * serialized instances fail to deserialize.
   */
  private static final long serialVersionUID = 0L;

  /**
   *  sessionid
   */
  @ProtoField(tag = 1, type = Datatype.STRING)
  public final String session_id;

  /**
   *  roomid
   */
  @ProtoField(tag = 2, type = Datatype.STRING)
  public final String room_id;

  /**
   *  mpd内容
   */
  @ProtoField(tag = 3, type = Datatype.STRING)
  public final String mpd;

  /**
   * The wire type is UINT64 but the value is held in a signed Long, so any value above
   * Long.MAX_VALUE reads back as negative.
   */
  @ProtoField(tag = 4, type = Datatype.UINT64)
  public final Long gop;

  /**
   *  流畅度切换事件报文
   */
  @ProtoField(tag = 5, label = Label.REPEATED, messageType = LasSwitchAction.class)
  public final List<LasSwitchAction> switch_action;

  /**
   *  编码类型
   */
  @ProtoField(tag = 6, type = Datatype.STRING)
  public final String codec_type;

  /**
   * This is a signed INT32, unlike the unsigned 64-bit fields, and protobuf writes a negative
   * int32 as a ten-byte varint.
   */
  @ProtoField(tag = 7, type = Datatype.INT32)
  public final Integer hls_prefetch_state;

  /**
   * Reachable only from Builder.build(). It delegates to the public constructor so both paths set
   * fields the same way, and only then passes the builder to setBuilder.
   */
  private StreamDynamicQualityEvent(Builder builder) {
    this(builder.session_id, builder.room_id, builder.mpd, builder.gop, builder.switch_action, builder.codec_type, builder.hls_prefetch_state);
    setBuilder(builder);
  }

  /**
   * Arguments are stored as given, with no checks, so any field may be null. The one exception is
   * switch_action, which is stored as whatever immutableCopyOf returns rather than as the caller's
   * list object.
   */
  public StreamDynamicQualityEvent(String session_id, String room_id, String mpd, Long gop, List<LasSwitchAction> switch_action, String codec_type, Integer hls_prefetch_state) {
    this.session_id = session_id;
    this.room_id = room_id;
    this.mpd = mpd;
    this.gop = gop;
    this.switch_action = immutableCopyOf(switch_action);
    this.codec_type = codec_type;
    this.hls_prefetch_state = hls_prefetch_state;
  }

  /**
   * Field-by-field equality over all seven fields, so two separately built reports with the same
   * values are equal.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    // instanceof is false for null and for other types. The class is final, so no subclass can
    // make this comparison asymmetric.
    if (!(o instanceof StreamDynamicQualityEvent)) return false;
    StreamDynamicQualityEvent o2 = (StreamDynamicQualityEvent) o;
    // The comparisons run in tag order and stop at the first field that differs.
    return equals(session_id, o2.session_id)
        && equals(room_id, o2.room_id)
        && equals(mpd, o2.mpd)
        && equals(gop, o2.gop)
        && equals(switch_action, o2.switch_action)
        && equals(codec_type, o2.codec_type)
        && equals(hls_prefetch_state, o2.hls_prefetch_state);
  }

  /**
   * The result is kept in the hashCode field inherited from Message, where 0 means not yet
   * computed. A computed value of 0 is stored but still looks unset, so such messages recompute it
   * on every call.
   */
  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // A null field adds 0 and each later step multiplies by 37, so every field's position shapes
      // the result.
      result = session_id != null ? session_id.hashCode() : 0;
      result = result * 37 + (room_id != null ? room_id.hashCode() : 0);
      result = result * 37 + (mpd != null ? mpd.hashCode() : 0);
      result = result * 37 + (gop != null ? gop.hashCode() : 0);
      // Unlike the other fields, a null switch_action adds 1, not 0. Trace for an all-null report:
      // 0, 0, 0, 0, then 0*37+1=1, then 1*37=37, then 37*37=1369. So even an empty report gets a
      // nonzero hash that can be cached.
      result = result * 37 + (switch_action != null ? switch_action.hashCode() : 1);
      result = result * 37 + (codec_type != null ? codec_type.hashCode() : 0);
      result = result * 37 + (hls_prefetch_state != null ? hls_prefetch_state.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  /**
   * A mutable holder for the seven values. Fields can be set directly or through the setters.
   * build() reads them at call time, so one builder can produce several reports.
   */
  public static final class Builder extends Message.Builder<StreamDynamicQualityEvent> {

    public String session_id;
    public String room_id;
    public String mpd;
    public Long gop;
    public List<LasSwitchAction> switch_action;
    public String codec_type;
    public Integer hls_prefetch_state;

    /**
     * Leaves every field null, which build() accepts as it is.
     */
    public Builder() {
    }

    /**
     * Java requires super(message) to run first. A null message then returns early, leaving the
     * builder as empty as one made with the no-argument constructor.
     */
    public Builder(StreamDynamicQualityEvent message) {
      super(message);
      if (message == null) return;
      this.session_id = message.session_id;
      this.room_id = message.room_id;
      this.mpd = message.mpd;
      this.gop = message.gop;
      // switch_action goes through copyOf, while the other fields are assigned directly. Those
      // others are String, Long or Integer, all immutable, so sharing them with the source message
      // is harmless.
      this.switch_action = copyOf(message.switch_action);
      this.codec_type = message.codec_type;
      this.hls_prefetch_state = message.hls_prefetch_state;
    }

    /**
     * The setters are listed alphabetically, not in tag order. Each stores its argument and
     * returns this so calls can be chained. Passing null clears the field back to unset.
     */
    public Builder codec_type(String codec_type) {
      this.codec_type = codec_type;
      return this;
    }

    public Builder gop(Long gop) {
      this.gop = gop;
      return this;
    }

    public Builder hls_prefetch_state(Integer hls_prefetch_state) {
      this.hls_prefetch_state = hls_prefetch_state;
      return this;
    }

    public Builder mpd(String mpd) {
      this.mpd = mpd;
      return this;
    }

    public Builder room_id(String room_id) {
      this.room_id = room_id;
      return this;
    }

    public Builder session_id(String session_id) {
      this.session_id = session_id;
      return this;
    }

    /**
     * The only setter that does not store its argument directly: the list is first passed through
     * checkForNulls.
     */
    public Builder switch_action(List<LasSwitchAction> switch_action) {
      this.switch_action = checkForNulls(switch_action);
      return this;
    }

    /**
     * No field is required: build() passes whatever is set, nulls included, to the private
     * constructor and returns a new report on every call.
     */
    @Override
    public StreamDynamicQualityEvent build() {
      return new StreamDynamicQualityEvent(this);
    }
  }

  /**
   *  LAS直播播放流畅度事件
   */
  public static final class LasSwitchAction extends Message {

    /**
     * As in the outer report, none of these constants is applied by the constructors, so unset
     * fields stay null. Note that success null and DEFAULT_SUCCESS false compare as different
     * values in equals.
     */
    public static final Long DEFAULT_ACT_TIME = 0L;
    public static final Long DEFAULT_MEDIA_ID = 0L;
    public static final Long DEFAULT_DOWN_SPEED = 0L;
    public static final Long DEFAULT_CACHE_SIZE = 0L;
    public static final Boolean DEFAULT_SUCCESS = false;
    public static final Long DEFAULT_DIFF_TIME = 0L;
    public static final Long DEFAULT_SYS_TIME = 0L;
    public static final Long DEFAULT_COST_TIME = 0L;
    public static final String DEFAULT_RESOLUTION = "";
    public static final Integer DEFAULT_ERRCODE = 0;
    public static final String DEFAULT_ERR_MSG = "";
    public static final String DEFAULT_VIDEO_URL = "";
    public static final String DEFAULT_CDN = "";
    public static final String DEFAULT_QUALITY_FROM = "";
    public static final String DEFAULT_QUALITY_TO = "";
    public static final Long DEFAULT_DNS_COST_TIME = 0L;
    public static final Long DEFAULT_TCP_COST_TIME = 0L;
    public static final Long DEFAULT_HTTP_COST_TIME = 0L;
    public static final Long DEFAULT_FAUDIO_COST_TIME = 0L;
    public static final Long DEFAULT_FVIDEO_COST_TIME = 0L;
    public static final Integer DEFAULT_REASON = 0;
    public static final Long DEFAULT_PREPARING_COST = 0L;
    public static final Long DEFAULT_WAITINGCURSTREAMPAUSE_COST = 0L;
    public static final Long DEFAULT_TARGETDOWNLOADING_COST = 0L;
    public static final Long DEFAULT_SWITCHING_COST = 0L;
    public static final Integer DEFAULT_PAUSE_REASON = 0;
    public static final Integer DEFAULT_SWITCH_TYPE = 0;
    public static final Long DEFAULT_AFTER_BUFFER = 0L;
    public static final String DEFAULT_EXTRA_INFO = "";

    /**
     * Separate from the outer report's serialVersionUID. Changing it also breaks reading earlier
     * serialized instances.
     */
    private static final long serialVersionUID = 0L;

    /**
     *  触发流切换行为的时间
     */
    @ProtoField(tag = 1, type = Datatype.UINT64)
    public final Long act_time;

    /**
     * An unsigned 64-bit value held in a signed Long, like the other UINT64 fields here.
     */
    @ProtoField(tag = 2, type = Datatype.UINT64)
    public final Long media_id;

    /**
     *  下载速度
     */
    @ProtoField(tag = 3, type = Datatype.UINT64)
    public final Long down_speed;

    /**
     * UINT64 at tag 4. Values past Long.MAX_VALUE show up as negative in Java.
     */
    @ProtoField(tag = 4, type = Datatype.UINT64)
    public final Long cache_size;

    /**
     * A boxed Boolean has three states (null for unset, true, false), and equals and hashCode
     * treat each one as distinct.
     */
    @ProtoField(tag = 5, type = Datatype.BOOL)
    public final Boolean success;

    /**
     * The only INT64 among the 64-bit fields, so it can carry negative values, while its UINT64
     * neighbours read anything above Long.MAX_VALUE as negative.
     */
    @ProtoField(tag = 6, type = Datatype.INT64)
    public final Long diff_time;

    /**
     *  event的时间戳
     */
    @ProtoField(tag = 7, type = Datatype.UINT64)
    public final Long sys_time;

    /**
     *  花费时间
     */
    @ProtoField(tag = 8, type = Datatype.UINT64)
    public final Long cost_time;

    /**
     *  分辨率
     */
    @ProtoField(tag = 9, type = Datatype.STRING)
    public final String resolution;

    /**
     *  错误码
     */
    @ProtoField(tag = 10, type = Datatype.INT32)
    public final Integer errcode;

    /**
     *  错误信息
     */
    @ProtoField(tag = 11, type = Datatype.STRING)
    public final String err_msg;

    /**
     * A plain string at tag 12. No format check is made on it anywhere in this class.
     */
    @ProtoField(tag = 12, type = Datatype.STRING)
    public final String video_url;

    /**
     *  CDN地址
     */
    @ProtoField(tag = 13, type = Datatype.STRING)
    public final String cdn;

    /**
     * quality_from and quality_to are independent strings. Nothing here requires them to be set
     * together or to differ.
     */
    @ProtoField(tag = 14, type = Datatype.STRING)
    public final String quality_from;

    /**
     * Tag 15, paired by name with quality_from at tag 14.
     */
    @ProtoField(tag = 15, type = Datatype.STRING)
    public final String quality_to;

    /**
     *  dns解析耗时
     */
    @ProtoField(tag = 16, type = Datatype.UINT64)
    public final Long dns_cost_time;

    /**
     *  tcp握手耗时
     */
    @ProtoField(tag = 17, type = Datatype.UINT64)
    public final Long tcp_cost_time;

    /**
     *  http请求耗时
     */
    @ProtoField(tag = 18, type = Datatype.UINT64)
    public final Long http_cost_time;

    /**
     *  首音频播放耗时
     */
    @ProtoField(tag = 19, type = Datatype.UINT64)
    public final Long faudio_cost_time;

    /**
     *  首视频播放耗时
     */
    @ProtoField(tag = 20, type = Datatype.UINT64)
    public final Long fvideo_cost_time;

    /**
     *  触发事件的原因
     */
    @ProtoField(tag = 21, type = Datatype.INT32)
    public final Integer reason;

    /**
     *  Preparing耗时
     */
    @ProtoField(tag = 22, type = Datatype.UINT64)
    public final Long Preparing_cost;

    /**
     *  WaitingCurStreamPause耗时
     */
    @ProtoField(tag = 23, type = Datatype.UINT64)
    public final Long WaitingCurStreamPause_cost;

    /**
     *  TargetDownloading耗时
     */
    @ProtoField(tag = 24, type = Datatype.UINT64)
    public final Long TargetDownloading_cost;

    /**
     *  Switching耗时
     */
    @ProtoField(tag = 25, type = Datatype.UINT64)
    public final Long Switching_cost;

    /**
     * A signed INT32 code, separate from reason at tag 21. Both are compared independently in
     * equals.
     */
    @ProtoField(tag = 26, type = Datatype.INT32)
    public final Integer pause_reason;

    /**
     * A signed INT32 at tag 27, held as a boxed Integer so that an unset value stays null.
     */
    @ProtoField(tag = 27, type = Datatype.INT32)
    public final Integer switch_type;

    /**
     * UINT64 at tag 28, held in a signed Long.
     */
    @ProtoField(tag = 28, type = Datatype.UINT64)
    public final Long after_buffer;

    /**
     * Tag 29 is the highest tag in use, and tags 1 through 29 are all taken with no gaps.
     */
    @ProtoField(tag = 29, type = Datatype.STRING)
    public final String extra_info;

    /**
     * The positional arguments must match the public constructor's 29 parameters exactly. Many
     * neighbouring parameters are Long, so swapping two of them still compiles and silently moves
     * values between fields.
     */
    private LasSwitchAction(Builder builder) {
      this(builder.act_time, builder.media_id, builder.down_speed, builder.cache_size, builder.success, builder.diff_time, builder.sys_time, builder.cost_time, builder.resolution, builder.errcode, builder.err_msg, builder.video_url, builder.cdn, builder.quality_from, builder.quality_to, builder.dns_cost_time, builder.tcp_cost_time, builder.http_cost_time, builder.faudio_cost_time, builder.fvideo_cost_time, builder.reason, builder.Preparing_cost, builder.WaitingCurStreamPause_cost, builder.TargetDownloading_cost, builder.Switching_cost, builder.pause_reason, builder.switch_type, builder.after_buffer, builder.extra_info);
      setBuilder(builder);
    }

    /**
     * Assigns all 29 values as given, with no null or range checks. This message has no list
     * fields, so nothing is wrapped or transformed.
     */
    public LasSwitchAction(Long act_time, Long media_id, Long down_speed, Long cache_size, Boolean success, Long diff_time, Long sys_time, Long cost_time, String resolution, Integer errcode, String err_msg, String video_url, String cdn, String quality_from, String quality_to, Long dns_cost_time, Long tcp_cost_time, Long http_cost_time, Long faudio_cost_time, Long fvideo_cost_time, Integer reason, Long Preparing_cost, Long WaitingCurStreamPause_cost, Long TargetDownloading_cost, Long Switching_cost, Integer pause_reason, Integer switch_type, Long after_buffer, String extra_info) {
      this.act_time = act_time;
      this.media_id = media_id;
      this.down_speed = down_speed;
      this.cache_size = cache_size;
      this.success = success;
      this.diff_time = diff_time;
      this.sys_time = sys_time;
      this.cost_time = cost_time;
      this.resolution = resolution;
      this.errcode = errcode;
      this.err_msg = err_msg;
      this.video_url = video_url;
      this.cdn = cdn;
      this.quality_from = quality_from;
      this.quality_to = quality_to;
      this.dns_cost_time = dns_cost_time;
      this.tcp_cost_time = tcp_cost_time;
      this.http_cost_time = http_cost_time;
      this.faudio_cost_time = faudio_cost_time;
      this.fvideo_cost_time = fvideo_cost_time;
      this.reason = reason;
      this.Preparing_cost = Preparing_cost;
      this.WaitingCurStreamPause_cost = WaitingCurStreamPause_cost;
      this.TargetDownloading_cost = TargetDownloading_cost;
      this.Switching_cost = Switching_cost;
      this.pause_reason = pause_reason;
      this.switch_type = switch_type;
      this.after_buffer = after_buffer;
      this.extra_info = extra_info;
    }

    /**
     * Field-by-field equality over all 29 fields, in tag order, stopping at the first difference.
     */
    @Override
    public boolean equals(Object o) {
      if (o == this) return true;
      // instanceof rules out null and other types, and the class is final, so no subclass can make
      // equality asymmetric.
      if (!(o instanceof LasSwitchAction)) return false;
      LasSwitchAction o2 = (LasSwitchAction) o;
      return equals(act_time, o2.act_time)
          && equals(media_id, o2.media_id)
          && equals(down_speed, o2.down_speed)
          && equals(cache_size, o2.cache_size)
          && equals(success, o2.success)
          && equals(diff_time, o2.diff_time)
          && equals(sys_time, o2.sys_time)
          && equals(cost_time, o2.cost_time)
          && equals(resolution, o2.resolution)
          && equals(errcode, o2.errcode)
          && equals(err_msg, o2.err_msg)
          && equals(video_url, o2.video_url)
          && equals(cdn, o2.cdn)
          && equals(quality_from, o2.quality_from)
          && equals(quality_to, o2.quality_to)
          && equals(dns_cost_time, o2.dns_cost_time)
          && equals(tcp_cost_time, o2.tcp_cost_time)
          && equals(http_cost_time, o2.http_cost_time)
          && equals(faudio_cost_time, o2.faudio_cost_time)
          && equals(fvideo_cost_time, o2.fvideo_cost_time)
          && equals(reason, o2.reason)
          && equals(Preparing_cost, o2.Preparing_cost)
          && equals(WaitingCurStreamPause_cost, o2.WaitingCurStreamPause_cost)
          && equals(TargetDownloading_cost, o2.TargetDownloading_cost)
          && equals(Switching_cost, o2.Switching_cost)
          && equals(pause_reason, o2.pause_reason)
          && equals(switch_type, o2.switch_type)
          && equals(after_buffer, o2.after_buffer)
          && equals(extra_info, o2.extra_info);
    }

    /**
     * Cached in the inherited hashCode field, with 0 meaning not yet computed.
     */
    @Override
    public int hashCode() {
      int result = hashCode;
      if (result == 0) {
        // Here every null field adds 0, with no fallback of 1. For an all-null record every step
        // gives 0*37+0, so the final result is 0, it never looks cached, and it is recomputed on
        // every call.
        result = act_time != null ? act_time.hashCode() : 0;
        result = result * 37 + (media_id != null ? media_id.hashCode() : 0);
        result = result * 37 + (down_speed != null ? down_speed.hashCode() : 0);
        result = result * 37 + (cache_size != null ? cache_size.hashCode() : 0);
        result = result * 37 + (success != null ? success.hashCode() : 0);
        result = result * 37 + (diff_time != null ? diff_time.hashCode() : 0);
        result = result * 37 + (sys_time != null ? sys_time.hashCode() : 0);
        result = result * 37 + (cost_time != null ? cost_time.hashCode() : 0);
        result = result * 37 + (resolution != null ? resolution.hashCode() : 0);
        result = result * 37 + (errcode != null ? errcode.hashCode() : 0);
        result = result * 37 + (err_msg != null ? err_msg.hashCode() : 0);
        result = result * 37 + (video_url != null ? video_url.hashCode() : 0);
        result = result * 37 + (cdn != null ? cdn.hashCode() : 0);
        result = result * 37 + (quality_from != null ? quality_from.hashCode() : 0);
        result = result * 37 + (quality_to != null ? quality_to.hashCode() : 0);
        result = result * 37 + (dns_cost_time != null ? dns_cost_time.hashCode() : 0);
        result = result * 37 + (tcp_cost_time != null ? tcp_cost_time.hashCode() : 0);
        result = result * 37 + (http_cost_time != null ? http_cost_time.hashCode() : 0);
        result = result * 37 + (faudio_cost_time != null ? faudio_cost_time.hashCode() : 0);
        result = result * 37 + (fvideo_cost_time != null ? fvideo_cost_time.hashCode() : 0);
        result = result * 37 + (reason != null ? reason.hashCode() : 0);
        result = result * 37 + (Preparing_cost != null ? Preparing_cost.hashCode() : 0);
        result = result * 37 + (WaitingCurStreamPause_cost != null ? WaitingCurStreamPause_cost.hashCode() : 0);
        result = result * 37 + (TargetDownloading_cost != null ? TargetDownloading_cost.hashCode() : 0);
        result = result * 37 + (Switching_cost != null ? Switching_cost.hashCode() : 0);
        result = result * 37 + (pause_reason != null ? pause_reason.hashCode() : 0);
        result = result * 37 + (switch_type != null ? switch_type.hashCode() : 0);
        result = result * 37 + (after_buffer != null ? after_buffer.hashCode() : 0);
        // extra_info is folded in last, so by this point the earliest field, act_time, has been
        // multiplied by 37 twenty-eight times, with int overflow wrapping silently.
        result = result * 37 + (extra_info != null ? extra_info.hashCode() : 0);
        hashCode = result;
      }
      return result;
    }

    /**
     * Mutable holder for the 29 values. It can be reused: each build() reads the current field
     * values into a new immutable record.
     */
    public static final class Builder extends Message.Builder<LasSwitchAction> {

      public Long act_time;
      public Long media_id;
      public Long down_speed;
      public Long cache_size;
      public Boolean success;
      public Long diff_time;
      public Long sys_time;
      public Long cost_time;
      public String resolution;
      public Integer errcode;
      public String err_msg;
      public String video_url;
      public String cdn;
      public String quality_from;
      public String quality_to;
      public Long dns_cost_time;
      public Long tcp_cost_time;
      public Long http_cost_time;
      public Long faudio_cost_time;
      public Long fvideo_cost_time;
      public Integer reason;
      public Long Preparing_cost;
      public Long WaitingCurStreamPause_cost;
      public Long TargetDownloading_cost;
      public Long Switching_cost;
      public Integer pause_reason;
      public Integer switch_type;
      public Long after_buffer;
      public String extra_info;

      /**
       * Leaves all 29 fields null, and build() accepts them that way.
       */
      public Builder() {
      }

      /**
       * super(message) must come first. A null message then returns early, leaving the builder
       * empty.
       */
      public Builder(LasSwitchAction message) {
        super(message);
        if (message == null) return;
        // Every field is assigned by reference. All of them are String, Long, Integer or Boolean,
        // which are immutable, so the builder and the source record can share them.
        this.act_time = message.act_time;
        this.media_id = message.media_id;
        this.down_speed = message.down_speed;
        this.cache_size = message.cache_size;
        this.success = message.success;
        this.diff_time = message.diff_time;
        this.sys_time = message.sys_time;
        this.cost_time = message.cost_time;
        this.resolution = message.resolution;
        this.errcode = message.errcode;
        this.err_msg = message.err_msg;
        this.video_url = message.video_url;
        this.cdn = message.cdn;
        this.quality_from = message.quality_from;
        this.quality_to = message.quality_to;
        this.dns_cost_time = message.dns_cost_time;
        this.tcp_cost_time = message.tcp_cost_time;
        this.http_cost_time = message.http_cost_time;
        this.faudio_cost_time = message.faudio_cost_time;
        this.fvideo_cost_time = message.fvideo_cost_time;
        this.reason = message.reason;
        this.Preparing_cost = message.Preparing_cost;
        this.WaitingCurStreamPause_cost = message.WaitingCurStreamPause_cost;
        this.TargetDownloading_cost = message.TargetDownloading_cost;
        this.Switching_cost = message.Switching_cost;
        this.pause_reason = message.pause_reason;
        this.switch_type = message.switch_type;
        this.after_buffer = message.after_buffer;
        this.extra_info = message.extra_info;
      }

      /**
       * The setters are in ASCII order, so the names starting with a capital letter come before
       * act_time. Each stores its argument unchanged and returns this. Passing null clears the
       * field.
       */
      public Builder Preparing_cost(Long Preparing_cost) {
        this.Preparing_cost = Preparing_cost;
        return this;
      }

      public Builder Switching_cost(Long Switching_cost) {
        this.Switching_cost = Switching_cost;
        return this;
      }

      public Builder TargetDownloading_cost(Long TargetDownloading_cost) {
        this.TargetDownloading_cost = TargetDownloading_cost;
        return this;
      }

      public Builder WaitingCurStreamPause_cost(Long WaitingCurStreamPause_cost) {
        this.WaitingCurStreamPause_cost = WaitingCurStreamPause_cost;
        return this;
      }

      public Builder act_time(Long act_time) {
        this.act_time = act_time;
        return this;
      }

      public Builder after_buffer(Long after_buffer) {
        this.after_buffer = after_buffer;
        return this;
      }

      public Builder cache_size(Long cache_size) {
        this.cache_size = cache_size;
        return this;
      }

      public Builder cdn(String cdn) {
        this.cdn = cdn;
        return this;
      }

      public Builder cost_time(Long cost_time) {
        this.cost_time = cost_time;
        return this;
      }

      public Builder diff_time(Long diff_time) {
        this.diff_time = diff_time;
        return this;
      }

      public Builder dns_cost_time(Long dns_cost_time) {
        this.dns_cost_time = dns_cost_time;
        return this;
      }

      public Builder down_speed(Long down_speed) {
        this.down_speed = down_speed;
        return this;
      }

      public Builder err_msg(String err_msg) {
        this.err_msg = err_msg;
        return this;
      }

      public Builder errcode(Integer errcode) {
        this.errcode = errcode;
        return this;
      }

      public Builder extra_info(String extra_info) {
        this.extra_info = extra_info;
        return this;
      }

      public Builder faudio_cost_time(Long faudio_cost_time) {
        this.faudio_cost_time = faudio_cost_time;
        return this;
      }

      public Builder fvideo_cost_time(Long fvideo_cost_time) {
        this.fvideo_cost_time = fvideo_cost_time;
        return this;
      }

      public Builder http_cost_time(Long http_cost_time) {
        this.http_cost_time = http_cost_time;
        return this;
      }

      public Builder media_id(Long media_id) {
        this.media_id = media_id;
        return this;
      }

      public Builder pause_reason(Integer pause_reason) {
        this.pause_reason = pause_reason;
        return this;
      }

      public Builder quality_from(String quality_from) {
        this.quality_from = quality_from;
        return this;
      }

      public Builder quality_to(String quality_to) {
        this.quality_to = quality_to;
        return this;
      }

      public Builder reason(Integer reason) {
        this.reason = reason;
        return this;
      }

      public Builder resolution(String resolution) {
        this.resolution = resolution;
        return this;
      }

      /**
       * success(null) returns the field to unset, which equals and hashCode treat differently from
       * false.
       */
      public Builder success(Boolean success) {
        this.success = success;
        return this;
      }

      public Builder switch_type(Integer switch_type) {
        this.switch_type = switch_type;
        return this;
      }

      public Builder sys_time(Long sys_time) {
        this.sys_time = sys_time;
        return this;
      }

      public Builder tcp_cost_time(Long tcp_cost_time) {
        this.tcp_cost_time = tcp_cost_time;
        return this;
      }

      public Builder video_url(String video_url) {
        this.video_url = video_url;
        return this;
      }

      /**
       * Returns a new record on every call without changing the builder, so later setter calls do
       * not affect records already built.
       */
      @Override
      public LasSwitchAction build() {
        return new LasSwitchAction(this);
      }
    }
  }
}
