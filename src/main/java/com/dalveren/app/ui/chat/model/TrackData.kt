/*
 * Wraps a nullable map from string keys to string values.
 */
package com.dalveren.app.ui.chat.model

data class TrackData (
    val trackDatas: Map<String,String>?
        )
