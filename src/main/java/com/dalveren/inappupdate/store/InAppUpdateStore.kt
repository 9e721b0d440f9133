package com.dalveren.inappupdate.store

/** What the in-app update keeps between runs. */
class InAppUpdateStore
