package com.dalveren.leego.adapter.tracker.data

/** The timings of installing a downloaded asset, sent along with its install report. */
class RemoteAssetPerfDetail
