package com.dalveren.sz.drc.data.tracking

import com.dalveren.sdk.model.BaseModel

/** One kind of the media that an upload holds, in its tracking data (TrackingUploadInfo's media_info). */
class TrackingMediaInfo : BaseModel()
