package com.dalveren.app.react.modules.base;

/**
 * What a React host hands its bridge modules to answer through.
 */
public interface BridgeHandler {
}
