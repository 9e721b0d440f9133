/*
 * Builds a push stream connection tracking event from a stored Bundle of connection details,
 * combined with room, session and host data from the live info. Callers set the bundle with
 * updateBundle and the event name with setEventName; both are read only when buildCacheEntity
 * runs, so they must be set first, and they stay in place for later calls until replaced.
 * buildCacheEntity builds the header from the live info and this event's ID, builds the body, and
 * wraps both with this creator in a cache entity. buildBody returns null, and rebuildEvent copies
 * a cached body unchanged and passes it with the header to buildEvent.
 */
package com.dalveren.livetechsdk.trackreport.creator;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.dalveren.liveplayersdk.utils.ServerTimeManager;
import com.dalveren.livetechsdk.trackreport.LiveInfoEntity;
import com.dalveren.livetechsdk.trackreport.config.SZTrackingCacheEntity;
import com.dalveren.livetechsdk.trackreport.proto.EventID;
import com.dalveren.livetechsdk.trackreport.proto.PushStreamConnectionEvent;
import com.dalveren.sz.sztrackingkit.entity.Header;
import com.squareup.wire.Message;

public class SZTrackingPushStreamConnectionEventCreator extends AbstractSZTrackingEventCreator<PushStreamConnectionEvent> {

    private Bundle mBundle;
    private String mEventName;

    public SZTrackingPushStreamConnectionEventCreator() {
        super(EventID.PushStreamConnectionEvent.getValue());
    }

    private PushStreamConnectionEvent createPusherEmptyBodyEvent(@NonNull LiveInfoEntity liveInfoEntity, Header header
            , Bundle bundle, String eventName) {
        // start_time is the server-time stamp taken when the body is built, and rebuildEvent
        // copies the body as is, so a resent event keeps this original time.
        long curTime = ServerTimeManager.getInstance().stamp;

        // With a null bundle the strings become empty and the error code 0; with a non-null bundle
        // missing a key, getString returns null instead of an empty string while getInt still
        // returns 0.
        String serverIp = bundle == null ? "" : bundle.getString("PUSH_SERVER_IP");
        String cdnID = bundle == null ? "" : bundle.getString("PUSH_CDNID");
        int errorCode = bundle == null ? 0 : bundle.getInt("PUSH_RECONNECT_ERROR_CODE");
        String errorMsg = bundle == null ? "" : bundle.getString("PUSH_RECONNECT_ERROR_MSG");
        String videoUrl = bundle == null ? "" : bundle.getString("ORIGIN_PUSH_URL");
        String codecType = bundle == null ? "" : bundle.getString("VIDEO_ENCODER_TYPE");

        // Room and session IDs are numbers in the live info and are sent as their decimal text,
        // e.g. room 123 becomes "123"; stream_evt takes whatever name setEventName last stored.
        PushStreamConnectionEvent body = new PushStreamConnectionEvent.Builder()
                .room_id(String.valueOf(liveInfoEntity.mRoomId))
                .session_id(String.valueOf(liveInfoEntity.mSessionId))
                .start_time(curTime)
                .stream_evt(eventName)
                .server_ip(serverIp)
                .cdn(cdnID)
                .error_code(errorCode)
                .error_message(errorMsg)
                .codec_type(codecType)
                .host_uid(liveInfoEntity.getHostUid())
                .video_url(videoUrl)
                .build();

        return body;
    }

    @Override
    public PushStreamConnectionEvent buildBody(@NonNull LiveInfoEntity liveInfoEntity) {
        return null;
    }

    public void updateBundle(Bundle bundle) {
        mBundle = bundle;
    }

    public void setEventName(String eventName) {
        mEventName = eventName;
    }

    @Override
    public SZTrackingCacheEntity<PushStreamConnectionEvent> buildCacheEntity(@NonNull LiveInfoEntity liveInfoEntity) {
        Header header = buildHeader(liveInfoEntity.mSettings, eventId, liveInfoEntity.sceneId, liveInfoEntity.traceId, liveInfoEntity.getQosType(), liveInfoEntity.getIsNewUser(), liveInfoEntity.getLiveType());
        PushStreamConnectionEvent body = createPusherEmptyBodyEvent(liveInfoEntity, header, mBundle,mEventName);
        return new SZTrackingCacheEntity<>(this, header, body);
    }

    @Override
    public Message rebuildEvent(Header header, PushStreamConnectionEvent body, @NonNull LiveInfoEntity liveInfoEntity) {
        PushStreamConnectionEvent.Builder builder = new PushStreamConnectionEvent.Builder(body);
        return buildEvent(header, builder.build());
    }
}
