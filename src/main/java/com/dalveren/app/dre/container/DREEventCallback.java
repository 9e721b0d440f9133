/*
 * Empty callback interface for DRE events; implementers have no methods to provide.
 */
package com.dalveren.app.dre.container;

public interface DREEventCallback {
}
