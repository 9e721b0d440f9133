package com.dalveren.sz.mediasdk.data;

import com.dalveren.sz.mediasdk.media.SSZLocalMedia;

/** A slot of a template: the photo or video picked for it (none when empty) and its rule. */
public class SSZMediaTemplateEntity {

    /** How long the slot plays, in milliseconds. */
    public static class Rule {
        private final long duration;

        public Rule(long duration) {
            this.duration = duration;
        }

        public long getDuration() {
            return duration;
        }
    }

    private final SSZLocalMedia data;
    private final Rule rule;

    public SSZMediaTemplateEntity(SSZLocalMedia data, Rule rule) {
        this.data = data;
        this.rule = rule;
    }

    public SSZLocalMedia getData() {
        return data;
    }

    public Rule getRule() {
        return rule;
    }
}
