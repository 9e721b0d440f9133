/*
 * Holds a speech-to-text engine's settings and runs its start, end and release commands.
 * prepareEnvironment must run before any instance is built, because construction reads the stored
 * application context. Option maps are turned into an STTEngineConfig. sendDirective queues each
 * command on the single STTThreadExecutor thread. There each command uploads an APM record, hands
 * the work to the provider from VoiceFeatureProviderRegistry and reports results through the
 * listener. The companion's isRecording flag is shared by every instance and blocks a second start
 * while it is true.
 */
package com.dalveren.mpidspeechtotext

import android.Manifest
import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import com.dalveren.mpidspeechtotext.data.APMType
import com.dalveren.mpidspeechtotext.data.ApmData
import com.dalveren.mpidspeechtotext.data.UploadApm
import com.dalveren.mpidspeechtotext.feature.VoiceFeatureProviderRegistry
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONObject

/**
 * appId is passed along with every start, stop and release and goes into the APM records;
 * prepareFeatures lets a caller skip the registry's prepare step at construction.
 */
class STTEngineImpl(val appId: String, prepareFeatures: Boolean = true) : STTEngine {
    companion object {
        @SuppressLint("StaticFieldLeak")
        var globalContext: Context? = null
        /**
         * This flag is shared by all engine instances in the process; a start is refused while it
         * is true, and the end command reports its current value in its APM record.
         */
        val isRecording: AtomicBoolean = AtomicBoolean(false)

        private val lifecycleCallbacks by lazy {
            STTLifecycleCallbacks()
        }

        /**
         * Only the first call has any effect, so later calls with a different context are ignored;
         * it keeps the application context and registers the activity callbacks once, so
         * foreground and background changes reach the feature provider.
         */
        fun prepareEnvironment(context: Context) {
            if (globalContext != null) {
                return
            }
            // globalContext will live in application lifecycle;
            globalContext = context.applicationContext
            val application = globalContext
            // The callbacks are registered only when the application context really is an
            // Application; otherwise the context is still stored, but no callbacks are added.
            if (application is Application) {
                application.registerActivityLifecycleCallbacks(lifecycleCallbacks)
            }
        }
    }

    /**
     * This block runs before the context field below is set, since Kotlin runs initializers in
     * declaration order, so prepare happens even if the next step then throws.
     */
    init {
        if (prepareFeatures) {
            VoiceFeatureProviderRegistry.get()
                .prepare()
        }
    }

    /**
     * Throws a NullPointerException if prepareEnvironment has not been called first.
     */
    private val context: Context = globalContext!!
    private var sttListener: STTListener? = null

    override var config = STTEngineConfig()
        private set

    /**
     * With creation file paths set, audio comes from files, so the microphone permission is not
     * needed; otherwise this returns true only when RECORD_AUDIO is granted.
     */
    private fun checkPermission(): Boolean {
        if (config.getCreationFilePaths().isNotEmpty()) {
            return true
        }
        return !(context.checkSelfPermission(Manifest.permission.RECORD_AUDIO) !=
            PackageManager.PERMISSION_GRANTED)
    }

    /**
     * Starts from a fresh default config, so any key missing from the map falls back to its
     * default; config is assigned only after all keys have been applied.
     */
    override fun setOptionMap(map: Map<String, Any>) {
        val tmpConfig = STTEngineConfig()
        setConfig(tmpConfig, map)
        config = tmpConfig
    }

    /**
     * Unlike setOptionMap, this edits the current config object, so keys missing from the map keep
     * their earlier values.
     */
    override fun updateOptionMap(map: Map<String, Any>) {
        val tmpConfig = config
        setConfig(tmpConfig, map)
        config = tmpConfig
    }

    /**
     * Unknown keys are ignored, and a value of the wrong type is skipped without notice; for
     * example, a Long for "volume_window_ms" is dropped because only Int is accepted.
     */
    private fun setConfig(tmpConfig: STTEngineConfig, optionMap: Map<String, Any>) {
        for ((key, value) in optionMap) {
            when (key) {
                "s_key" -> if (value is String) tmpConfig.setSecretKey(value)
                "region" -> if (value is String) tmpConfig.setRegion(value)
                "entry_point" -> if (value is String) tmpConfig.setEntryPoint(value)
                "language" -> if (value is String) tmpConfig.setLanguage(value)
                "env" -> if (value is String) tmpConfig.setEnv(value)
                "use_mobile_vad" -> if (value is Boolean) tmpConfig.setUseMobileVad(value)
                "biz_auth" -> if (value is String) tmpConfig.setBizAuth(value)
                "locale_country" -> if (value is String) tmpConfig.setLocaleCountry(value)
                "end_voice_automatically" -> if (value is Boolean) {
                    tmpConfig.setEndVoiceAutomatically(value)
                }
                "volume_window_ms" -> if (value is Int) tmpConfig.setVolumeWindowMs(value)
                "creation_file_paths" -> if (value is Map<*, *>) {
                    // Only entries whose key and value are both Strings are copied, in their
                    // original order; for example, {"a":"x","b":3} becomes {"a":"x"}, and if no
                    // entry fits, the map is empty and microphone mode is used.
                    val map = LinkedHashMap<String, String>()
                    for ((innerKey, innerValue) in value) {
                        if (innerKey is String && innerValue is String) {
                            map[innerKey] = innerValue
                        }
                    }
                    tmpConfig.setCreationFilePaths(map)
                }
            }
        }
        // The result type is worked out again on every call: "all" when no file paths are set and
        // "increment" when they are, so setOptionMap without creation_file_paths always gives
        // "all".
        tmpConfig.setResultType(if (tmpConfig.getCreationFilePaths().isEmpty()) "all" else "increment")
    }

    /**
     * Only one listener is kept; until one is set, every message from sendDirective is dropped by
     * the safe calls.
     */
    override fun setListener(listener: STTListener) {
        sttListener = listener
    }

    override fun sendDirective(cmd: Int, data: String) {
        // The timestamp is taken on the caller's thread before queuing, so the startTimeStamp
        // given to startRecording includes any time spent waiting behind earlier directives.
        val startTimeStamp = System.currentTimeMillis()
        // All directives run one after another on one thread, in the order they were sent; a cmd
        // other than 0, 1 or 2 does nothing.
        STTThreadExecutor.executor.execute {
            when (cmd) {
                0 -> { // DIRECTIVE_START
                    // The start record is uploaded before any check, so starts that are then
                    // refused are still reported.
                    UploadApm.upload(ApmData().apply {
                        subType = APMType.Start.subType
                        region = config.getRegion()
                        env = config.getEnv()
                        language = config.getLanguage()
                        entryPoint = config.getEntryPoint()
                        sKey = config.getSecretKey()
                        format = config.getFormat()
                        channels = config.getChannels()
                        resultType = config.getResultType()
                        appId = this@STTEngineImpl.appId
                        useMobileVad = config.getUseMobileVad()
                    })
                    // 1. Check permission
                    if (!checkPermission()) {
                        // On failure, one PERMISSION_ERROR is sent and the start stops here; the
                        // config and duplicate checks are not reached.
                        sttListener?.onSpeechMessage(
                            ResponseMessageGenerator.generate(
                                ResponseMessageGenerator.ResponseCode.PERMISSION_ERROR
                            )
                        )
                        return@execute
                    }

                    // 2. Check configuration
                    if (!config.isSetup()) {
                        sttListener?.onSpeechMessage(
                            ResponseMessageGenerator.generate(
                                ResponseMessageGenerator.ResponseCode.INPUT_ERROR
                            )
                        )
                        return@execute
                    }

                    // 3. Check duplicate action
                    if (isRecording.get()) {
                        // The extra JSON adds a message field to the error so the listener can
                        // tell this case apart.
                        sttListener?.onSpeechMessage(
                            ResponseMessageGenerator.generate(
                                responseCode = ResponseMessageGenerator.ResponseCode.EXIST_RUNNING_ERROR,
                                extra = JSONObject().apply {
                                    put("message", "Recording is already running in impl")
                                }
                            )
                        )
                        return@execute
                    }

                    // 4. Start feature (Only recorder now)
                    val vpFeatureProvider = VoiceFeatureProviderRegistry.get()
                    // The config is normalized before validateStart, so validation and recording
                    // both see the normalized values.
                    vpFeatureProvider.normalizeConfig(config)
                    if (!vpFeatureProvider.validateStart(
                            config = config,
                            listener = sttListener
                        )
                    ) {
                        // No message is sent from here when validation fails; the provider was
                        // given the listener to report through.
                        return@execute
                    }
                    try {
                        vpFeatureProvider.startRecording(config, appId, sttListener, startTimeStamp)
                    } catch (ex: Exception) {
                        // Any exception from startRecording becomes one unknown-error message and
                        // does not leave the executor task.
                        sttListener?.onSpeechMessage(
                            ResponseMessageGenerator.generateUnknownError(ex)
                        )
                        return@execute
                    }
                }
                1 -> { // DIRECTIVE_END
                    try {
                        // Only the exact string "cancel" marks a cancelled end; any other data
                        // means a normal end.
                        val cancel: Boolean = data == "cancel"
                        UploadApm.upload(ApmData().apply {
                            subType = APMType.End.subType
                            isRecording = STTEngineImpl.isRecording.get()
                            isCancel = cancel
                            currentFrameIndex = VoiceFeatureProviderRegistry.get().getCurrentFrameIndex()
                            sid = VoiceFeatureProviderRegistry.get().getSid()
                        })
                        // END_VOICE_DETECT_SUCCESS is sent before stopping, so the listener gets
                        // it even if the stop then throws and an unknown error follows.
                        sttListener?.onSpeechMessage(
                            ResponseMessageGenerator.generate(
                                responseCode = ResponseMessageGenerator.ResponseCode.END_VOICE_DETECT_SUCCESS
                            )
                        )
                        // In microphone mode the cancel flag decides how recording stops; in file
                        // mode, creation is stopped with cancel = true whatever the data was.
                        if (config.getCreationFilePaths().isEmpty()) {
                            VoiceFeatureProviderRegistry.get().stopRecording(
                                cancel = cancel,
                                appId = appId
                            )
                        } else {
                            VoiceFeatureProviderRegistry.get().stopCreation(
                                cancel = true,
                                appId = appId
                            )
                        }
                    } catch (ex: Exception) {
                        sttListener?.onSpeechMessage(
                            ResponseMessageGenerator.generateUnknownError(ex)
                        )
                    }
                }
                2 -> { // DIRECTIVE_RELEASE
                    try {
                        // Only the exact string "internal" sends RELEASE_SUCCESS to the listener;
                        // any other data calls STTEngineGenerator.release(appId) and sends no
                        // message from here.
                        val internal: Boolean = data == "internal"
                        UploadApm.upload(ApmData().apply {
                            subType = APMType.Destroy.subType
                            appId = this@STTEngineImpl.appId
                            sid = VoiceFeatureProviderRegistry.get().getSid()
                        })
                        // Release always stops with cancel = true, in both microphone and file
                        // mode.
                        if (config.getCreationFilePaths().isEmpty()) {
                            VoiceFeatureProviderRegistry.get().stopRecording(
                                cancel = true,
                                appId = appId
                            )
                        } else {
                            VoiceFeatureProviderRegistry.get().stopCreation(
                                cancel = true,
                                appId = appId
                            )
                        }
                        if (internal) {
                            sttListener?.onSpeechMessage(
                                ResponseMessageGenerator.generate(
                                    responseCode = ResponseMessageGenerator.ResponseCode.RELEASE_SUCCESS
                                )
                            )
                        } else {
                            STTEngineGenerator.release(appId)
                        }
                    } catch (ex: Exception) {
                        sttListener?.onSpeechMessage(
                            ResponseMessageGenerator.generateUnknownError(ex)
                        )
                    }
                }
            }
        }
    }
}
