/*
 * Turns stored tracking rows back into one Events protobuf for upload. Each row's header is parsed
 * with Wire and paired with its body and body format, and all events share one CommonHeader for
 * the device.
 */
package com.dalveren.live.livewrapper.sztrackingkit.base;

import com.dalveren.live.livewrapper.LiveUtils;
import com.dalveren.live.livewrapper.sztrackingkit.base.db.SZTrackingDBModel;
import com.dalveren.live.livewrapper.sztrackingkit.proto.CommonHeader;
import com.dalveren.live.livewrapper.sztrackingkit.proto.Event;
import com.dalveren.live.livewrapper.sztrackingkit.proto.Events;
import com.dalveren.live.livewrapper.sztrackingkit.proto.Header;
import com.dalveren.live.livewrapper.utils.DeviceInfo;
import com.squareup.wire.Message;
import com.squareup.wire.Wire;

import java.util.ArrayList;
import java.util.List;

import okio.ByteString;

public class EventMessageBuilder implements MessageBuilder<Event, Events> {

    public final Wire wire;

    public EventMessageBuilder() {
        this.wire = new Wire();
    }

    /**
     * TrackingHandler calls this during a flush; a null or empty list still yields an Events
     * holding only the common header and default events.
     */
    public Message buildEvents(List<SZTrackingDBModel> dbModels) {
        List<Event> events = new ArrayList<>();
        if (dbModels != null && dbModels.size() > 0) {
            for (SZTrackingDBModel dbModel : dbModels) {
                try {
                    // Reads back the strings TrackingHandler wrote with h(); a row that fails to
                    // decode is skipped, so the message may hold fewer events than rows, though
                    // all rows are deleted after upload.
                    ByteString source = ByteString.d(dbModel.header);
                    Header header = this.wire.parseFrom(source.w(), Header.class);
                    events.add(new Event.Builder().header(header)
                            .body_format(dbModel.bodyFormat)
                            .body(ByteString.d(dbModel.body))
                            .build());
                } catch (Throwable ignored) {
                }
            }
        }

        CommonHeader commonHeader = new CommonHeader.Builder().device_id(LiveUtils.getDeviceId())
                .device_model(DeviceInfo.model)
                .os(0)
                .ua("")
                .build();

        return new Events.Builder()
                .events(events.isEmpty() ? Events.DEFAULT_EVENTS : events)
                .common_header(commonHeader)
                .build();
    }
}
