/*
 * Stand-in for the DRE engine's annotation (the engine can't be had; README.md, "Stand-ins"): it
 * names the instant module that JavaScript calls.
 */
package com.dalveren.leego.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface InstantModuleComponent {
    String value();
}
