/*
 * Bundles the request fields for a live-stream recommendation query into one bean. Text fields
 * default to empty strings and ids to zero, so an instance built with the no-argument constructor
 * has no null fields until a caller assigns one.
 */
package com.dalveren.live.livestreaming.feature.rcmd;

import androidx.annotation.Keep;

import com.dalveren.sdk.bean.BaseBean;

/**
 * Keep stops R8/ProGuard from stripping or renaming this class and its members, so the public
 * field names stay as declared after shrinking.
 */
@Keep
public class AudienceLiveRcmdParam extends BaseBean {

    public String source_session_id = "";
    public long user_id = 0L;
    public String device_fingerprint = "";
    public long live_session_id = 0;
    public String region = "";
    public String from_source = "";
    public long host_id = 0;
    /**
     * The caller never supplies platform; both constructors leave it as "0".
     */
    public String platform = "0";

    public String language = "";
    public String network = "";
    public String manufacturer = "";
    public String brand = "";
    public String os = "";
    public String phone = "";
    public String gps = "";
    public String country = "";

    public AudienceLiveRcmdParam() {
    }

    /**
     * Each argument is stored as given with no null check, so a null argument replaces the
     * empty-string default of that field.
     */
    public AudienceLiveRcmdParam(String source_session_id, long user_id, String device_fingerprint,long live_session_id,String region,String from_source ,long host_id
    ,String language,String network,String manufacturer,String brand,String os ,String phone,String gps,String country
    ) {
        this();
        this.source_session_id = source_session_id;
        this.user_id = user_id;
        this.device_fingerprint = device_fingerprint;
        this.live_session_id=live_session_id;
        this.region=region;
        this.from_source=from_source;
        this.host_id=host_id;
        this.platform="0";
        this.language=language;
        this.network=network;
        this.manufacturer=manufacturer;
        this.brand=brand;
        this.os=os;
        this.phone=phone;
        this.gps=gps;
        this.country=country;
    }
}
