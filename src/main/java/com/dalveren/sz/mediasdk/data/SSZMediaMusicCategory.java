package com.dalveren.sz.mediasdk.data;

import java.io.Serializable;

/** A category of the music library. */
public class SSZMediaMusicCategory implements Serializable {
    private final String id;
    private final String name;

    public SSZMediaMusicCategory(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
