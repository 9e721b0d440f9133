/*
 * Lists lifecycle and WebSocket events, each paired with a numeric subType and a text description.
 */
package com.dalveren.mpidspeechtotext.data

/**
 * subType runs from 1 to 13 with no gaps or repeats, so a stored number maps back to exactly one
 * constant.
 */
public enum class APMType(val subType: Int, val description: String) {
  Create(subType = 1, description = "创建"), Start(subType = 2, description = "开始"), End(subType = 3, description = "结束"), Destroy(subType = 4, description = "销毁"), WebSocketConnect(
    subType = 5,
    description = "WebSocket连接"
  ),
  WebSocketDisconnect(subType = 6, description = "WebSocket断开"), WebSocketStartCommand(subType = 7, description = "WebSocket开始命令"), WebSocketEndCommand(subType = 8, description = "WebSocket结束命令"), FirstFrameSend(subType = 9, "首帧发送"), FirstFrameReceive(subType = 10, "首帧接收"), LastFrameSend(subType = 11, "尾帧发送"), LastFrameReceive(subType = 12, "尾帧接收"), EndReason(
    subType = 13,
    description = "结束原因"
  )
}
