/*
 * An empty final class with no fields, constructors or methods.
 */
package com.dalveren.leego.renderv2.vaf.virtualview.template.creator;

public final class LivePlayerConfigCreator {
}
