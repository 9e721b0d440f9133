package com.dalveren.app.infra.concurrency.api

/** Formats one stack frame as a line of a printed trace. */
class StackFrameFormatter : (StackTraceElement) -> CharSequence {
    override fun invoke(frame: StackTraceElement): CharSequence = "\n  at $frame"
}
