package com.dalveren.plugins.accountfacade.helpcenter

/** The help center's topic that a screen's help button opens. */
enum class HelpCenterType {
    SET_PASSWORD
}
