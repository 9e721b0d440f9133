/* Stand-in for the maker's media SDK (README.md, "Stand-ins"): a filter of the filter panel. */
package com.dalveren.sz.mediasdk.filter.entity;

public class SSZFilterModel {
    private final String name;

    public SSZFilterModel(String name) {
        this.name = name;
    }

    public String getName() { return name; }
}
