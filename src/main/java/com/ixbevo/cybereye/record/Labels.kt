package com.ixbevo.cybereye.record

/** The labels of a metric; a new metric has none. */
internal class Labels
