package com.dalveren.react.sdk.bridge.modules.base

/** A helper that a React bridge module keeps per host screen. */
interface ReactBridgeHelper
