/* Stand-in for the maker's media SDK (README.md, "Stand-ins"): the part of the engine that is told the live room. */
package com.dalveren.sz.mediasdk.live.pub.logicbridge;

import com.dalveren.sz.mediasdk.live.pub.entity.SSZMediaLiveRoomInfo;

public class RoomInfoReceiver {
    public SSZMediaLiveRoomInfo roomInfo;
}
