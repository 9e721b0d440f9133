package com.dalveren.datapoint

import com.dalveren.datapoint.model.DataPoint

interface DataPointReporter {
    fun log(dataPoint: DataPoint)
}
