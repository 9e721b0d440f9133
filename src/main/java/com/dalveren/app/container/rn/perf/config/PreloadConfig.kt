/* Gson-mapped preload settings of the product page's revamp (PDPRevampConfig.preload). */
package com.dalveren.app.container.rn.perf.config

import androidx.annotation.Keep

@Keep
class PreloadConfig
