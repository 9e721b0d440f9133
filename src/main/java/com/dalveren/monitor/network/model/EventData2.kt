package com.dalveren.monitor.network.model

import java.io.Serializable

/** The data of one monitor event; its type says which monitor it belongs to. */
abstract class EventData2 : Serializable {
    abstract fun getType(): Int
}
