package com.dalveren.inappupdate.store.model

/** An app version by its name, as the in-app update compares the installed app with an update. */
class Version(@JvmField val name: String)
