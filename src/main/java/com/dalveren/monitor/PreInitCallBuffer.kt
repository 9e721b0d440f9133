package com.dalveren.monitor

/**
 * Pre-initialization call buffer.
 * Records calls that happen before initialization, keeping only the latest ones.
 */
object PreInitCallBuffer {
  private const val MAX_PRE_INIT_CALLS = 10

  class PreInitRecord(@JvmField val exception: Exception, @JvmField val identifier: String)

  @JvmField
  val preInitCalls = ArrayDeque<PreInitRecord>()

  /**
   * Record a call that was made before initialization.
   *
   * @param identifier Identifier for the call
   */
  fun recordPreInitCall(identifier: String) {
    /**
     * The exception is created outside the lock, on the caller's thread, so its stack trace
     * records the call site.
     */
    val exception = Exception("Pre-init tracker call: $identifier")
    synchronized(preInitCalls) {
      // At most 10 records are kept, oldest removed first: the 11th call evicts the 1st. Other
      // code using preInitCalls needs the same lock.
      while (preInitCalls.size >= MAX_PRE_INIT_CALLS) {
        preInitCalls.removeFirst()
      }
      preInitCalls.addLast(PreInitRecord(exception, identifier))
    }
  }
}
