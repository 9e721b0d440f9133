/*
 * A callback with a single method, which receives an untyped return value.
 */
package com.dalveren.leego.render.v2;

public interface JsMethodReturnCallback {
    void onReturned(Object returnValue);
}
