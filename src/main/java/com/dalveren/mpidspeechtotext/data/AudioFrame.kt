/*
 * Holds raw audio bytes with their duration and offset in milliseconds and a mutable active flag.
 */
package com.dalveren.mpidspeechtotext.data

public class AudioFrame(
  val data: ByteArray,
  val durationMs: Int,
  val offsetMs: Int,
  var active: Boolean,
  val useVAD: Boolean,
  val stream: String? = null,
  val recordTimestamp: Long = 0
)
