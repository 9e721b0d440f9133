package com.dalveren.addon.rnfloatingbubble.proto

/** Where the bubble stands on the screen and its size, in pixels. */
class BubbleStyle(val x: Int = 0, val y: Int = 0, val width: Int = 0, val height: Int = 0)

/** The React page (app and module names, with its props as JSON) that the bubble shows. */
class BubbleRequest(
    val appName: String = "",
    val moduleName: String = "",
    val props: String? = null,
    val style: BubbleStyle? = null
)

class BubbleInfo(val appName: String, val moduleName: String, val props: String?)

/** What showing or hiding the bubble ended in. */
sealed class BubbleResult<out T> {
    class Success<T>(@JvmField val data: T) : BubbleResult<T>()
    class Failure(@JvmField val code: Int, @JvmField val message: String?) : BubbleResult<Nothing>()
}
