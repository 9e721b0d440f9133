package com.dalveren.mpidspeechtotext

/**
 * Holds the engine settings. Every field has a default, so only region and secretKey must be
 * filled in before use.
 */
class STTEngineConfig {

    /*
       当前env 可选值为 "uat", "test", "live"
     */
    var env: String = "live"

    /*
       (必要字段)
       当前region, 例如 SG, MY, ID, BR
     */
    var region: String = ""

    /*
        (必要字段)
        上报的key
    */
    var secretKey: String = ""

    /*
       (多语言必要字段)
       语言country, 例如 zh_cn, zh_tw, en_us
     */
    var localeCountry: String = ""

    /*
       (可选字段)
       业务入口名, 例如 b_spx, b_order ...
     */
    var entryPoint: String = ""

    /*
       (可选字段)
       业务方签名
     */
    var bizAuth: String = ""

    /*
       (可选字段)
       creation tools 使用的文件路径
     */
    var creationFilePaths: Map<String, String> = mapOf()

    /*
       (可选字段 默认为 1)
     */
    var channels: Int = 1

    /*
     (可选字段 默认为 all)
     */
    var resultType: String = "all"

    /*
       (可选字段)
       格式
     */
    var format: String = ""

    /*
       (可选字段)
       输入的语言, 默认不传
     */
    var language: String = ""

    /*
       (可选字段 默认为 false)
       是否自动结束录音
     */
    var endVoiceAutomatically = false

    /*
       (可选字段 默认为 false)
       是否使用端侧 VAD
     */
    var useMobileVad = false

    /*
       (可选字段)
       回调音量大小更新的间隔时间
       毫秒为单位间隔 volumeWindowMs 就回调一次
     */
    var volumeWindowMs: Int = 0

    /**
     * Empty strings count as unset. A config with only env and the optional fields filled reports
     * false.
     */
    fun isSetup(): Boolean = region.isNotEmpty() && secretKey.isNotEmpty()
}
