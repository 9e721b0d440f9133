package com.dalveren.app.react.modules.base

/** The per-screen state of a React module that the screen keeps for it. */
interface ReactModuleHelper
