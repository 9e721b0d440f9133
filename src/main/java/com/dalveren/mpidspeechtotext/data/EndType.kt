/*
 * Lists end causes, each with a numeric subType from 1 to 4 and a description.
 */
package com.dalveren.mpidspeechtotext.data

public enum class EndType(val subType: Int, val description: String) {
  VOICE_ERROR(subType = 1, description = "语音异常关闭"), RINGTONE(subType = 2, description = "铃声关闭"), TIME_OUT(subType = 3, description = "超时"), MEET_SILENECE(
    subType = 4,
    description = "达到静音最大时间"
  )
}
