package com.dalveren.sz.drc.data

/** A device: its maker and its model. */
open class DeviceModel(val man: String, val model: String)
