/* The base of the React Native container's bridge modules. */
package com.dalveren.app.container.rn.base;

public abstract class RnBaseModule {
}
