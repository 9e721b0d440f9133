package com.dalveren.datacollection.common.core

/** A kind of data that the data collection gathers; [value] is the key its configs name it by. */
class CollectionDataType(val value: Int)
