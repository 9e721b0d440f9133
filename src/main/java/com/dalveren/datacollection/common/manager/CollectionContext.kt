package com.dalveren.datacollection.common.manager

import android.content.Context

/** What the data collection's conditions are checked against: the app's context. */
class CollectionContext(@JvmField val context: Context)
