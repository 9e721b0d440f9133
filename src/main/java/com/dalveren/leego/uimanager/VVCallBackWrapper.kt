package com.dalveren.leego.uimanager

import com.dalveren.leego.js.core.engine.jsc.JSCCallback
import com.dalveren.leego.render.common.IVVCallback

/** A page's JavaScript function as the renderer's action callback: the action's values go to it. */
class VVCallBackWrapper(private val callback: JSCCallback) : IVVCallback {
    override fun call(vararg params: Any?): Any? = callback.call(*params)
}
