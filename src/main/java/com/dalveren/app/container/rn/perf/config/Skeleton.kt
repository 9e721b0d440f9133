/* Gson-mapped skeleton settings of the product page's revamp (PDPRevampConfig.skeleton). */
package com.dalveren.app.container.rn.perf.config

import androidx.annotation.Keep

@Keep
class Skeleton
