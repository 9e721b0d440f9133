/*
 * Holds a mutable list of keys whose entries may themselves be null.
 */
package com.dalveren.leego.render.v2

data class ForbiddenAreaConfig(
    var dreKeys: List<String?>
)
