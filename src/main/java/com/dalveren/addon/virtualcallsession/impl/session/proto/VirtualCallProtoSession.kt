package com.dalveren.addon.virtualcallsession.impl.session.proto

/** A virtual call's session, as the service router hands it out while a call runs. */
interface VirtualCallProtoSession {
    /** Ends the session; force: without waiting for the other side. */
    fun close(force: Boolean)
}
