package com.dalveren.app.biz.home.ui.home.native_home.template.base;

/**
 * A compiled template of the business home, as its holders (vvbin) give it: its name, its compiled
 * bytes, their MD5 in hex, and the flag that its holder passes with it.
 */
public final class TemplateDescriptor {
    public final String name;
    public final byte[] data;
    public final String md5;
    public final boolean flag;

    public TemplateDescriptor(String name, byte[] data, String md5, boolean flag) {
        this.name = name;
        this.data = data;
        this.md5 = md5;
        this.flag = flag;
    }
}
