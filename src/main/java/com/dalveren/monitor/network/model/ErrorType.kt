package com.dalveren.monitor.network.model

enum class ErrorType {
    INIT_DATABASE,
    INSERT_DATABASE,
    QUERY_DATABASE,
    DELETE_DATABASE
}
