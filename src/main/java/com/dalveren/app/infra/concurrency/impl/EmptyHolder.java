/*
 * Declares an empty final class with no members.
 */
package com.dalveren.app.infra.concurrency.impl;

public final class EmptyHolder {
}
