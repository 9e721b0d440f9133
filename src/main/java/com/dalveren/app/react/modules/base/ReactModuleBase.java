package com.dalveren.app.react.modules.base;

/**
 * The helper behind a React module: it holds the module's state for the screen that hosts it.
 */
public abstract class ReactModuleBase {
}
