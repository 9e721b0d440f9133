package com.dalveren.react.sdk.activity

import com.dalveren.react.sdk.bridge.modules.base.CompatHelperBase

/** A screen of the React SDK that keeps its modules' helpers by name, for either runtime. */
interface IReactHost {
    fun getHelper(name: String?): CompatHelperBase?

    fun putHelper(name: String?, helper: CompatHelperBase?)

    fun getHelper(flag: Boolean, name: String?): CompatHelperBase?

    fun putHelper(flag: Boolean, name: String?, helper: CompatHelperBase?)
}
