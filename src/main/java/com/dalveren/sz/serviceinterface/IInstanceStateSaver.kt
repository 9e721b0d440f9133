package com.dalveren.sz.serviceinterface

import android.os.Bundle

/** Keeps the live rooms' state of a short video page across its re-creation. */
interface IInstanceStateSaver {
    fun onSaveInstanceState(bundle: Bundle)

    fun onRestoreInstanceState(bundle: Bundle)
}
