/* Stand-in for the maker's media SDK (README.md, "Stand-ins"): a text effect of the text sticker panel. */
package com.dalveren.sz.mediasdk.effecttext.entity;

public class SSZMediaEffectTextModel {
    private final String id;

    public SSZMediaEffectTextModel(String id) {
        this.id = id;
    }

    public String getId() { return id; }
}
