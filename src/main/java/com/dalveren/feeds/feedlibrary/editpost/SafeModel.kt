package com.dalveren.feeds.feedlibrary.editpost

/** An item of a suggestion list, as its listener is handed it: the item's data. */
class SafeModel(val data: Any?)
