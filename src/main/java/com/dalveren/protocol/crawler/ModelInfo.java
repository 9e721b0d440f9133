/*
 * Immutable two-string protocol-buffer message, built either directly or through its Builder,
 * whose build() feeds the private constructor and then setBuilder. equals compares both fields,
 * and hashCode folds them and caches the result in the inherited hashCode field.
 */
package com.dalveren.protocol.crawler;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class ModelInfo extends Message {

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_VARIATION = "";
    public static final String DEFAULT_SPECIFICATION = "";

    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public final String variation;

    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String specification;

    public ModelInfo(String variation, String specification) {
        this.variation = variation;
        this.specification = specification;
    }

    /**
     * Argument order matters here: both parameters are String, so swapping variation and
     * specification would still compile and silently exchange the two values.
     */
    private ModelInfo(Builder builder) {
        this(builder.variation, builder.specification);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object object) {
        if (object == this) return true;
        if (!(object instanceof ModelInfo)) return false;
        ModelInfo other = (ModelInfo) object;
        return equals(variation, other.variation)
            && equals(specification, other.specification);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // Example: variation "a" (hash 97) and specification "b" (hash 98) give 97 * 37 + 98 =
            // 3687. With both fields null the result is 0, which is never cached and so is
            // recomputed on each call.
            result = variation != null ? variation.hashCode() : 0;
            result = result * 37 + (specification != null ? specification.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ModelInfo> {

        public String variation;
        public String specification;

        public Builder() {
            super();
        }

        public Builder(ModelInfo message) {
            super(message);
            if (message == null) return;
            this.variation = message.variation;
            this.specification = message.specification;
        }

        public Builder variation(String variation) {
                    this.variation = variation;
                    return this;
                }

        public Builder specification(String specification) {
                    this.specification = specification;
                    return this;
                }

        @Override
        public ModelInfo build() {
            return new ModelInfo(this);
        }
    }
}
