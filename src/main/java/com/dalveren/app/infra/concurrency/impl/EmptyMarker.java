/*
 * Defines a final class with no fields or methods.
 */
package com.dalveren.app.infra.concurrency.impl;

public final class EmptyMarker {
}
