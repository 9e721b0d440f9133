package com.dalveren.luban

/** The servers whose host the app can set: the APM collector. */
enum class EndpointRole {
    APM
}
