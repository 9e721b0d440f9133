package com.dalveren.sz.sharedcomponent

/** The shared components that the business pages reuse, each under the id that JavaScript names it by. */
enum class SharedComponent(val id: String) {
    Video("video")
}
