package com.dalveren.react.sdk.bridge.modules.base

/** The helper that a React module keeps on the screen that hosts it, on either React runtime. */
open class CompatHelperBase : ReactBridgeHelper
