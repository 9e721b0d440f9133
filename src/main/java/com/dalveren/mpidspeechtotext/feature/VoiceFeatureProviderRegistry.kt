/*
 * Resolves one shared voice feature provider: a registered one wins, else the first listed class
 * that reflection can build, else the no-op provider, cached under the object's lock.
 */
package com.dalveren.mpidspeechtotext.feature

object VoiceFeatureProviderRegistry {
    private val providerClassNames = listOf(
        "com.dalveren.mpidspeechtotext.vad.VadVoiceFeatureProvider",
        "com.dalveren.mpidspeechtotext.nonvad.NonVadVoiceFeatureProvider",
    )

    @Volatile
    private var provider: VoiceFeatureProvider? = null

    /**
     * Replaces any cached provider, including one already loaded.
     */
    fun register(provider: VoiceFeatureProvider) {
        synchronized(this) {
            this.provider = provider
        }
    }

    fun get(): VoiceFeatureProvider {
        // The second check inside the lock stops two threads from both loading.
        return provider ?: synchronized(this) {
            provider ?: loadProvider().also { provider = it }
        }
    }

    // Tries each known implementation in order and falls back to the no-op provider
    private fun loadProvider(): VoiceFeatureProvider {
        providerClassNames.forEach { className ->
            val loadedProvider = runCatching {
                // Any failure, such as a missing class or wrong type, becomes null so the next
                // name is tried.
                Class.forName(className)
                    .getDeclaredConstructor()
                    .newInstance() as VoiceFeatureProvider
            }.getOrNull()
            if (loadedProvider != null) {
                return loadedProvider
            }
        }
        return NoopVoiceFeatureProvider
    }
}
