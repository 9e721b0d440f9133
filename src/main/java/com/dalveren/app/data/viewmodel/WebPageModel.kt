package com.dalveren.app.data.viewmodel

/** What a web page view shows: the URL (or module name) of its page. */
class WebPageModel(val url: String?)
