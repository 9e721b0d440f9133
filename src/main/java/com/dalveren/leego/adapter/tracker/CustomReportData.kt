package com.dalveren.leego.adapter.tracker

/** A custom measurement by name, with two dimensions and two values. */
class CustomReportData(val name: String) {
    var dimension1 = ""
    var dimension2 = ""
    var value0 = 0L
    var value1 = 0L
}
