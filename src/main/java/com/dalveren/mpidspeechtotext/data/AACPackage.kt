/*
 * Carries one chunk of audio bytes with its timing, sequence index and a mutable retry count.
 */
package com.dalveren.mpidspeechtotext.data

public data class AACPackage(

  val data: ByteArray,
  val duration: Int,
  val index: Int,
  val elapsedTime: Long,
  var retryCount: Int = 0,
  val useVAD: Boolean,
  val offset: Int,
  val active: Boolean,
  val stream: String? = null,
  val recordTimestamp: Long = 0

)
