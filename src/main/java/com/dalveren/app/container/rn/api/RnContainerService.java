/* The React Native container as a service of the service router: whether screens host pages in its compat (v2) mode. */
package com.dalveren.app.container.rn.api;

public interface RnContainerService {

    boolean enableCompatMode();
}
