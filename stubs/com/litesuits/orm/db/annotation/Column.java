/* Stand-in for the LiteOrm library, which no registry here serves (README.md, "Stand-ins"): its table annotations. */
package com.litesuits.orm.db.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Column {
    String value();
}
