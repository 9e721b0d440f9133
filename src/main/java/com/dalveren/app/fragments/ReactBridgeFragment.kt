/*
 * Makes an activity act as a React host by forwarding every host, helper, lifecycle and background
 * call to `delegate`. Each method casts `delegate` to the interface it needs; when the cast fails,
 * getters return null, methods with no result do nothing, and getReactTag returns 0. Only context
 * and supportReactV2 are answered locally, from this activity and MultiContextManager.
 */
package com.dalveren.app.fragments

import android.app.Activity
import android.view.View
import com.dalveren.app.react.IShopeePureReactHost
import com.dalveren.app.react.context.MultiContextManager
import com.dalveren.app.react.lifecycle.ICompatReactLifecycleManager
import com.dalveren.app.react.modules.base.ReactModuleBase
import com.dalveren.app.react.modules.base.ReactModuleConfig
import com.dalveren.react.sdk.activity.IReactHost
import com.dalveren.react.sdk.bridge.modules.base.CompatHelperBase
import com.dalveren.rncompat.compat.ReactCompatRootContext
import com.dalveren.sdk.modules.ui.react.IRnBackgroundClearer

abstract class ReactBridgeFragment : ApmTrackedFragment(), IShopeePureReactHost, IReactHost, ICompatReactLifecycleManager, IRnBackgroundClearer {

    /**
     * The activity itself serves as the host context.
     */
    override val context: Activity
        get() = this

    override fun supportReactV2(): Boolean {
        return MultiContextManager.isV2Supported()
    }

    override fun initReactHost(reactBundle: Boolean, bundleName: String?, initReactModule: ReactModuleBase?) {
        (delegate as? IShopeePureReactHost)?.initReactHost(reactBundle, bundleName, initReactModule)
    }

    override fun getReactModuleHelper(moduleName: String?, ignore: Boolean): ReactModuleBase? {
        return (delegate as? IShopeePureReactHost)?.getReactModuleHelper(moduleName, ignore)
    }

    override fun getReactModuleConfig(): ReactModuleConfig? {
        return (delegate as? IShopeePureReactHost)?.getReactModuleConfig()
    }

    override fun clearRnBackground() {
        (delegate as? IRnBackgroundClearer)?.clearRnBackground()
    }

    override fun getBundleName(): String? {
        return (delegate as? IShopeePureReactHost)?.getBundleName()
    }

    override fun getHelper(name: String?): CompatHelperBase? {
        return (delegate as? IReactHost)?.getHelper(name)
    }

    override fun getReactContext(): ReactCompatRootContext? {
        return (delegate as? ICompatReactLifecycleManager)?.getReactContext()
    }

    override fun getReactTag(): Int {
        // A delegate without the lifecycle interface, or one returning null, yields 0 here.
        return (delegate as? ICompatReactLifecycleManager)?.getReactTag() ?: 0
    }

    override fun getViewRef(): View? {
        return (delegate as? ICompatReactLifecycleManager)?.getViewRef()
    }

    override fun invokeDefaultOnBackPressed() {
        (delegate as? IShopeePureReactHost)?.invokeDefaultOnBackPressed()
    }

    override fun putHelper(name: String?, helper: CompatHelperBase?) {
        (delegate as? IReactHost)?.putHelper(name, helper)
    }

    /**
     * The overloads taking a flag forward it unchanged to the delegate's matching method.
     */
    override fun getHelper(flag: Boolean, name: String?): CompatHelperBase? {
        return (delegate as? IReactHost)?.getHelper(flag, name)
    }

    override fun putHelper(flag: Boolean, name: String?, helper: CompatHelperBase?) {
        (delegate as? IReactHost)?.putHelper(flag, name, helper)
    }
}
