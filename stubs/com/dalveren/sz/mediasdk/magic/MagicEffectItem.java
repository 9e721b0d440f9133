/* Stand-in for the maker's media SDK (README.md, "Stand-ins"): a magic effect as a tool holds it, keyed by its entity. */
package com.dalveren.sz.mediasdk.magic;

public class MagicEffectItem {
    public final SSZMediaMagicEffectEntity key;

    public MagicEffectItem(SSZMediaMagicEffectEntity key) {
        this.key = key;
    }
}
