package com.dalveren.datacollection.common.manager

import android.content.Context
import com.dalveren.datacollection.common.provider.ToggleProvider

/** What the data collection's conditions are checked against: the app's context and its switches. */
class CollectionContext(@JvmField val context: Context, val toggleProvider: ToggleProvider)
