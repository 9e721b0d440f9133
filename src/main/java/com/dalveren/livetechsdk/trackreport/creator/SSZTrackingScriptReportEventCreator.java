/*
 * Builds a script report tracking event whose body is filled from a Bundle of script metrics
 * stored under "js_" keys. A caller stores the bundle with updateBundle and then calls
 * buildCacheEntity, which builds a header from the live info and the script report event ID,
 * builds the body from the stored bundle, and wraps both with this creator in a cache entity.
 * buildBody returns null, so bodies for this event come only from buildCacheEntity. rebuildEvent
 * copies a cached body through its Builder and hands it, unchanged, with the header to buildEvent.
 */
package com.dalveren.livetechsdk.trackreport.creator;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.dalveren.livetechsdk.trackreport.LiveInfoEntity;
import com.dalveren.livetechsdk.trackreport.config.SZTrackingCacheEntity;
import com.dalveren.livetechsdk.trackreport.proto.EventID;
import com.dalveren.livetechsdk.trackreport.proto.MMCEndpointScriptEvent;
import com.dalveren.sz.sztrackingkit.entity.Header;
import com.squareup.wire.Message;

public class SSZTrackingScriptReportEventCreator extends AbstractSZTrackingEventCreator<MMCEndpointScriptEvent> {

    private Bundle mBundle;

    public SSZTrackingScriptReportEventCreator() {
        super(EventID.ScriptReportEvent.getValue());
    }

    private MMCEndpointScriptEvent createPusherEmptyBodyEvent(
        @NonNull LiveInfoEntity liveInfoEntity, Header header, Bundle bundle)
    {
        // A null bundle gives 0 for every int and an empty URL; a non-null bundle that lacks a key
        // also gives 0 from getInt, but getString on a missing "js_url" gives null rather than an
        // empty string.
        int action = bundle == null ? 0 : bundle.getInt("js_action");
        int code = bundle == null ? 0 : bundle.getInt("js_code");
        int http_code = bundle == null ? 0 : bundle.getInt("js_http_code");
        int dl_cost = bundle == null ? 0 : bundle.getInt("js_dl_cost");
        int total_cost = bundle == null ? 0 : bundle.getInt("js_total_cost");
        int script_id = bundle == null ? 0 : bundle.getInt("js_sid");
        int version = bundle == null ? 0 : bundle.getInt("js_ver");
        String url = bundle == null ? "" : bundle.getString("js_url");
        int fileSize = bundle == null ? 0 : bundle.getInt("js_file_size");

        return new MMCEndpointScriptEvent.Builder()
            .action(action)
            .code(code)
            .http_code(http_code)
            .download_cost(dl_cost)
            .total_cost(total_cost)
            .script_id(script_id)
            .ver(version)
            .srcipt_url(url)
            .file_size(fileSize)
            .build();
    }

    @Override
    public MMCEndpointScriptEvent buildBody(@NonNull LiveInfoEntity liveInfoEntity) {
        return null;
    }

    /**
     * The reference is kept as is and only read at the next buildCacheEntity, so it must be set
     * before that call and stays in use until replaced.
     */
    public void updateBundle(Bundle bundle) {
        mBundle = bundle;
    }

    @Override
    public SZTrackingCacheEntity<MMCEndpointScriptEvent> buildCacheEntity(
        @NonNull LiveInfoEntity liveInfoEntity)
    {
        Header header = buildHeader(
            liveInfoEntity.mSettings,
            eventId,
            liveInfoEntity.sceneId,
            liveInfoEntity.traceId,
            liveInfoEntity.getQosType(),
            liveInfoEntity.getIsNewUser(),
            liveInfoEntity.getLiveType());
        MMCEndpointScriptEvent body = createPusherEmptyBodyEvent(liveInfoEntity, header, mBundle);
        return new SZTrackingCacheEntity<>(this, header, body);
    }

    @Override
    public Message rebuildEvent(Header header, MMCEndpointScriptEvent body,
        LiveInfoEntity liveInfoEntity)
    {
        MMCEndpointScriptEvent.Builder builder = new MMCEndpointScriptEvent.Builder(body);
        return buildEvent(header, builder.build());
    }
}
