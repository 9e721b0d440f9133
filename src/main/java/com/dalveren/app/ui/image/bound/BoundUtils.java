/*
 * Declares an empty final class with no members.
 */
package com.dalveren.app.ui.image.bound;

public final class BoundUtils {}
