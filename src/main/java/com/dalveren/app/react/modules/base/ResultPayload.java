package com.dalveren.app.react.modules.base;

/**
 * The data of an event that a React host dispatches to JavaScript.
 */
public class ResultPayload {
}
