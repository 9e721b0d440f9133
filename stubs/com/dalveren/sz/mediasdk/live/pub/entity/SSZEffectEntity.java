/* Stand-in for the maker's media SDK (README.md, "Stand-ins"): an effect that the effect engine applies. */
package com.dalveren.sz.mediasdk.live.pub.entity;

public class SSZEffectEntity {
    private final String effectId;

    public SSZEffectEntity(String effectId) {
        this.effectId = effectId;
    }

    public String getEffectId() { return effectId; }
}
