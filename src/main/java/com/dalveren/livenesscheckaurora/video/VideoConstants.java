/*
 * Declares an empty final class with no fields or methods.
 */
package com.dalveren.livenesscheckaurora.video;

public final class VideoConstants {
}
