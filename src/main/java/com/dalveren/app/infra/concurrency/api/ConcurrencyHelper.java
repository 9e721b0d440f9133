/*
 * Final class with no members beyond its implicit default constructor.
 */
package com.dalveren.app.infra.concurrency.api;

public final class ConcurrencyHelper {
}
