/*
 * Declares a speech-to-text engine's contract: listener, option maps, config and directives.
 */
package com.dalveren.mpidspeechtotext

interface STTEngine {

  fun setListener(listener: STTListener)

  fun setOptionMap(map: Map<String, Any>)

  fun updateOptionMap(map: Map<String, Any>)

  val config: STTEngineConfig

  fun sendDirective(directiveType: Int, directive: String)
}
