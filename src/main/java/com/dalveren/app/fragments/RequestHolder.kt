package com.dalveren.app.fragments

import com.dalveren.app.ui.base.BasePresenter

/** The presenters of a fragment whose requests are running. */
class RequestHolder {
    val requests = lazy { ArrayList<BasePresenter<*>>() }
}
