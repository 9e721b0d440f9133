package com.dalveren.feeds.feedlibrary.data.entity;

/** An entity that the user puts into a post's caption while editing it, such as a hashtag. */
public class BaseEditEntity {
}
