/*
 * Runtime-retained annotation for fields and methods that carries a required name and an optional
 * tags array, which is empty unless set.
 */
package com.dalveren.shpssdk.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 用于标记字段或方法，附带名称与标签。
 */
@Target({ElementType.FIELD, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface Labeled {

    String name();

    String[] tags() default {};

}
