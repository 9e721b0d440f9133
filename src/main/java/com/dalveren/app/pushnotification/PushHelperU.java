/*
 * An empty final class holding no fields, methods or behaviour.
 */
package com.dalveren.app.pushnotification;

public final class PushHelperU {}
