/*
 * Declares an empty final class with no members at all.
 */
package com.dalveren.shpssdk.device.report;

public final class NoopHolderB {
}
