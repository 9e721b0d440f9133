package com.dalveren.livequiz.data.bean;

/** The live quiz game's model, as a result panel keeps a copy of it. */
public class GameModel implements Cloneable {

    @Override
    public GameModel clone() {
        try {
            return (GameModel) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
