package com.dalveren.luban.common.utils.stacktrace

import com.dalveren.luban.common.model.portal.PortalInfo

object StackTraceConverter {
    /** The frames of a Java stack trace as reports carry them, top first. */
    fun convert(stackTrace: Array<StackTraceElement>): List<PortalInfo.StacktraceElement> =
        stackTrace.map { PortalInfo.StacktraceElement(it.className, it.methodName, it.fileName, it.lineNumber) }
}
