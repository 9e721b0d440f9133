package com.dalveren.live.livestreaming.feature.incentive

import androidx.annotation.Keep

/** The streamer's incentive activity as the live server answers it; no caller reads its fields. */
@Keep
class IncentiveActivityEntity
