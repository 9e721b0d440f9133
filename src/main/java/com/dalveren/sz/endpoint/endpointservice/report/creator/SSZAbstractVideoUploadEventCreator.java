/*
 * Turns a shared typed slot map into an outgoing tracking Event. buildEvent first builds the
 * common Header from fixed map slots plus the current time, then asks the subclass for its body.
 * It serializes the body with Wire, wraps the bytes through okio.e.k, and pairs them with the
 * header. Subclasses only choose the event and scene IDs and decide which slots go into the body.
 * The map is read every time an event is built, so values the caller puts into it between builds
 * appear in the next event.
 */
package com.dalveren.sz.endpoint.endpointservice.report.creator;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;

import com.google.android.material.shape.e;
import com.dalveren.sz.endpoint.endpointservice.report.SSZVideoUploadReportMap;
import com.dalveren.sz.endpoint.endpointservice.report.proto.VideoUpoladrSceneID;
import com.dalveren.sz.sztrackingkit.entity.Event;
import com.dalveren.sz.sztrackingkit.entity.Header;
import com.squareup.wire.Message;

public abstract class SSZAbstractVideoUploadEventCreator<T extends Message> {

    /**
     * Never null after construction; a null argument gets a fresh empty map.
     */
    public final SSZVideoUploadReportMap reportMap;
    public int eventId;
    public int scendId;


    @IntDef(value = {BUILD_EXCEPTION, BUILD_DEFAULT})
    public @interface BuildType {
    }

    /**
     * 该事件Body的构造函数，从reportMap中取值
     */
    @NonNull
    public abstract T buildBody(@BuildType int buildType);


    public static final int BUILD_EXCEPTION = 1;
    public static final int BUILD_DEFAULT = 0;


    /**
     * Uses the video upload scene as the default scene ID.
     */
    public SSZAbstractVideoUploadEventCreator(SSZVideoUploadReportMap SSZVideoUploadReportMap, int eventId) {
        this(SSZVideoUploadReportMap, eventId, VideoUpoladrSceneID.VideoUpoladScene.getValue());
    }

    public SSZAbstractVideoUploadEventCreator(SSZVideoUploadReportMap reportMap, int eventId, int scendId) {
        this.reportMap = null == reportMap ? new SSZVideoUploadReportMap() : reportMap;
        this.eventId = eventId;
        this.scendId = scendId;
    }


    public Message buildEvent(@BuildType int buildType) {
        Header header = buildHeader(eventId, scendId);
        e.P("Report", "header:" + header.toString());
        T body = buildBody(buildType);
        e.P("Report", "body:" + body.toString());
        // The body travels as Wire-encoded bytes, so the receiver needs the matching proto type to
        // decode it.
        byte[] body_byte = body.toByteArray();
        Event event = new Event(header, okio.e.k(body_byte));
        return event;
    }

    /**
     * 所有上报的公共头部
     *
     * @param event_id 在proto文件里面看，是每个event对应的唯一ID
     * @param scene_id 同上
     */
    public Header buildHeader(int event_id, int scene_id) {
        // timestamp and adjust_timestamp come from two separate clock reads, so they can differ by
        // a millisecond.
        return new Header.Builder()
                .id(event_id)
                .scene_id(scene_id)
                .uid(reportMap.getLong(0))
                .device_id(reportMap.getString(0))
                .device_model(reportMap.getString(1))
                .os(reportMap.getInteger(1))
                .os_version(reportMap.getString(2))
                .client_version(reportMap.getString(3))
                .client_ip(reportMap.getString(4))
                .network(reportMap.getInteger(2))
                .country(reportMap.getString(5))
                .ua(reportMap.getString(6))
                .sdk_version(reportMap.getString(7))
                .timestamp(System.currentTimeMillis())
                .adjust_timestamp(System.currentTimeMillis())
                .ab_test(reportMap.getString(8))
                .biz(reportMap.getInteger(25))
                .build();
    }

}
