/* Which server the React Native pages load their bundles from. */
package com.dalveren.app.infra;

public enum RnServerConnection {
    DEFAULT
}
