/* What the React Native container hands the bridge modules that it creates. */
package com.dalveren.app.container.rn.api;

public interface RnApiContext {
}
