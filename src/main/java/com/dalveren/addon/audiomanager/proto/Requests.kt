package com.dalveren.addon.audiomanager.proto

class DownloadRequest(val url: String = "")

/** loops: how many times the file plays in a row. */
class PlayRequest(val url: String = "", val loops: Int = 1)

class SpeakerRequest(val enabled: Boolean = false)
