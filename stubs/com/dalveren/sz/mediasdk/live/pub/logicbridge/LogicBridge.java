/* Stand-in for the maker's media SDK (README.md, "Stand-ins"): the SDK's bridge to its effect engine: the live room it reports for, and the part that receives it. */
package com.dalveren.sz.mediasdk.live.pub.logicbridge;

import com.dalveren.sz.mediasdk.live.pub.entity.SSZMediaLiveRoomInfo;

public class LogicBridge {
    public SSZMediaLiveRoomInfo roomInfo;
    public RoomInfoReceiver roomInfoReceiver;
}
