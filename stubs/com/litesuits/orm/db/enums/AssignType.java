/* Stand-in for the LiteOrm library, which no registry here serves (README.md, "Stand-ins"): its table annotations. */
package com.litesuits.orm.db.enums;

public enum AssignType {
    AUTO_INCREMENT
}
