/* Stand-in for the maker's media SDK (README.md, "Stand-ins"): a filter as the compose panel applies it: its filter and the name of its tab. */
package com.dalveren.sz.mediasdk.filter.entity;

import com.dalveren.sz.mediasdk.live.pub.entity.MediaEffectItem;

public class FilterEffectItem extends MediaEffectItem {
    public SSZFilterModel filterModel;
    public String tabName;
}
