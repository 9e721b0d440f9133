package com.dalveren.live.livestreaming.feature.moderator.dialog.bean

import androidx.annotation.Keep

/** The streamer's moderator settings as the live server answers them; no caller reads its fields. */
@Keep
class ModeratorSetting
