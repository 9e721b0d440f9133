package com.dalveren.feeds.feedlibrary.data.entity;

/** Posted on the event bus when a choice is made: the choosing screens that hear it close. */
public class FinishPdListEntity {
}
