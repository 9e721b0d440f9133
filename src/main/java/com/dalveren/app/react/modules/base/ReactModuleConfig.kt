package com.dalveren.app.react.modules.base

/** How a React page's module is set up: its bundle and module names. */
class ReactModuleConfig(val bundleName: String?, val moduleName: String?)
