package com.dalveren.luban.api.denominatorreport

/** The no-op that stands for the DenominatorReport module where a build does not deploy it. */
class DenominatorReportModuleNoop
