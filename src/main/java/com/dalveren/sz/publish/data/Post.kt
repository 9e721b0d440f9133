package com.dalveren.sz.publish.data

/** A post that the app publishes: its id (given by the screen that makes it) and its caption. */
open class Post {
    var id = ""
    var content = ""
}
