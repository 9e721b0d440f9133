package com.dalveren.feeds.feedlibrary.data.entity;

/** A suggestion for the caption: a hashtag (without its '#') or an account's name. */
public class CaptionTagEntity extends BaseEditEntity {

    /** How a hashtag suggestion shows: one that posts already use, or a new one that the user types. */
    public enum HashShowType {
        NORMAL, NEW
    }

    private final String name;
    private final String rcmdAlgo;
    private final HashShowType hashType;

    public CaptionTagEntity(String name, String rcmdAlgo, HashShowType hashType) {
        this.name = name;
        this.rcmdAlgo = rcmdAlgo;
        this.hashType = hashType;
    }

    public String getName() {
        return name;
    }

    /** The recommendation algorithm that suggested it, as the server names it. */
    public String getRcmdAlgo() {
        return rcmdAlgo;
    }

    public HashShowType getHashType() {
        return hashType;
    }
}
