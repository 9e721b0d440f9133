package com.dalveren.luban.common.model.common

/** The protobuf form of a report's data, which the HTTP reports here do not use. */
class DataOuterClass private constructor() {
    class Data
}
