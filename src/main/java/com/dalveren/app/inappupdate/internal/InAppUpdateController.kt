package com.dalveren.app.inappupdate.internal

/** Drives an in-app update on a screen. */
class InAppUpdateController
