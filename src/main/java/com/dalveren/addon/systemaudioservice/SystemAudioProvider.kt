package com.dalveren.addon.systemaudioservice

/** The system audio add-on's work behind its React module and web bridges. */
interface SystemAudioProvider
