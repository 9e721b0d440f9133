package com.dalveren.app.ui.home.tabcontroller.components.dre

/** Runs a home tab that the DRE renders, for the page it names. */
class DreTabComponent(val pageName: String)
