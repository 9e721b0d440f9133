package com.dalveren.app.react.modules.base

/** The component that a screen's React modules are injected from. */
interface ModuleComponent
