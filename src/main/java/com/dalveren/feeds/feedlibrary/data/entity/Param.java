/*
 * Holds a hashtag and a source string, both starting empty and never null: each setter checks its
 * argument first and throws on null, keeping the old value.
 */
package com.dalveren.feeds.feedlibrary.data.entity;

import kotlin.jvm.internal.Intrinsics;

public final class Param {
    private String hashtag = "";
    private String fromSource = "";

    public final String getHashtag() {
        return this.hashtag;
    }

    public final void setHashtag(String hashtag) {
        Intrinsics.checkNotNullParameter(hashtag, "<set-?>");
        this.hashtag = hashtag;
    }

    public final String getFromSource() {
        return this.fromSource;
    }

    public final void setFromSource(String fromSource) {
        Intrinsics.checkNotNullParameter(fromSource, "<set-?>");
        this.fromSource = fromSource;
    }
}
