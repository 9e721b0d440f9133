package com.dalveren.sz.luckyvideo.viewpool

/** The short video pages' view pools. Whether React's pool runs comes with the remote config, which can't be had: it does not. */
object ViewPoolManager {

    @JvmField
    val config = Config()

    class Config {
        fun isReactViewPoolEnabled(): Boolean = false
    }
}
