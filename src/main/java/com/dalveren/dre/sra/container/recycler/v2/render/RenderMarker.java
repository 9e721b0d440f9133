/*
 * Declares an empty final class with no fields, methods or behavior.
 */
package com.dalveren.dre.sra.container.recycler.v2.render;

public final class RenderMarker {
}
