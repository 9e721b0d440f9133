package com.dalveren.app.fragments

/** The state that a fragment shares with the screens it opens. */
class SharedState
