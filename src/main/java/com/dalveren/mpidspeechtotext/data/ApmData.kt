/*
 * Describes one monitoring event as nullable fields whose JSON keys are fixed by @SerializedName,
 * so Kotlin property names can change without changing the wire format. A caller fills only the
 * fields that apply to the event and sets apmType, which the overridden getType returns.
 */
package com.dalveren.mpidspeechtotext.data

import com.google.gson.annotations.SerializedName
import com.dalveren.monitor.network.model.EventData2

public class ApmData : EventData2() {
  @SerializedName("region")
  public var region: String? = null

  @SerializedName("env")
  public var env: String? = null

  @SerializedName("app_id")
  public var appId: String? = null

  @SerializedName("s_key")
  public var sKey: String? = null

  @SerializedName("use_mobile_vad")
  public var useMobileVad: Boolean? = null

  @SerializedName("format")
  public var format: String? = null

  @SerializedName("channels")
  public var channels: Int? = null

  @SerializedName("entry_point")
  public var entryPoint: String? = null

  @SerializedName("sub_type")
  public var subType: Int? = null

  @SerializedName("timestamp")
  public var timeStamp: Long? = null

  @SerializedName("is_recording")
  public var isRecording: Boolean? = null

  @SerializedName("sid")
  public var sid: String? = null

  @SerializedName("is_disconnect_by_self")
  public var isDisconnectBySelf: Boolean? = null

  @SerializedName("cancel")
  public var cancel: Boolean? = null

  @SerializedName("completed_index")
  public var completedIndex: Int? = null

  /**
   * A mutable list, so indices can be appended in place after the event object is built.
   */
  @SerializedName("received_index")
  public var receivedIndex: MutableList<Int>? = null

  @SerializedName("result_type")
  public var resultType: String? = null

  @SerializedName("current_frame_index")
  public var currentFrameIndex: Int? = null

  @SerializedName("is_finished")
  public var isFinished: Boolean? = null

  @SerializedName("end_reason")
  public var endReason: Int? = null

  /**
   * Transient, so Gson leaves it out of the JSON; it only feeds getType and stays 0 until a caller
   * sets it.
   */
  @Transient
  public var apmType: Int = 0

  @SerializedName("end_reason_description")
  public var endReasonDescription: String? = null

  @SerializedName("language")
  public var language: String? = null

  /**
   * Values are typed Any, so Gson serializes each one by its runtime type.
   */
  @SerializedName("labels")
  public var labels: Map<String, Any>? = null
  /**
   * Reads apmType at call time, so apmType must be set before anything asks for the type.
   */
  override fun getType(): Int = apmType
}
