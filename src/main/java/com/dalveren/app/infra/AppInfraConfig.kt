/* The app's settings that its modules read: the country it serves (this build's region). */
package com.dalveren.app.infra

import com.dalveren.app.util.Regions

object AppInfraConfig {

    @JvmStatic
    val countryCode: String
        get() = Regions.ALL[0]
}
