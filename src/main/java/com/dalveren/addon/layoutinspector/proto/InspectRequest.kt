package com.dalveren.addon.layoutinspector.proto

/** clearAll: whether the marks of an earlier inspection go first. */
class InspectRequest(val clearAll: Boolean? = null)
