package com.dalveren.live.livestreaming.util.entity;

/** The clean mode of a full-screen screen: whether its room's views are hidden, and for which session. */
public class FullScreenEntry {
}
