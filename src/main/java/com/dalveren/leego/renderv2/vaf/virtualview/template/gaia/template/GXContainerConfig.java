/*
 * Declares an empty interface, so implementing it adds no methods or state.
 */
package com.dalveren.leego.renderv2.vaf.virtualview.template.gaia.template;

public interface GXContainerConfig {
}
