package com.dalveren.feeds.feedlibrary.repostrating.bean;

/** The parameter check step of a rating repost; it holds no state that anything reads yet. */
public final class PreCheckParaTaskInfo {
}
