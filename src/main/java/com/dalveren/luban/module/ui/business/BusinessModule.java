/*
 * Empty final class: it declares no fields, methods or constructors of its own.
 */
package com.dalveren.luban.module.ui.business;

public final class BusinessModule {
}
