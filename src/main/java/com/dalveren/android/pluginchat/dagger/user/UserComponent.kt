package com.dalveren.android.pluginchat.dagger.user

/** The chat plug-in's user scope, which its screens are injected from. */
object UserComponent
