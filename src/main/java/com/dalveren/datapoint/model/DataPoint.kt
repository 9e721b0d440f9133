package com.dalveren.datapoint.model

/** A data point: its subclasses' fields are sent as one JSON event of type 4. */
open class DataPoint
