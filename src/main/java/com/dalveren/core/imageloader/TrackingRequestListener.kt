package com.dalveren.core.imageloader

/** A request listener of the app's tracking; it hears a load before the other listeners do. */
interface TrackingRequestListener<T> : RequestListenerV2<T>
