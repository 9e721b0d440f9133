package com.dalveren.sz.mediasdk.fittingroom.bean

import java.io.Serializable

/** The photo that the fitting room's crop page crops. */
class SSZMediaFittingRoomCropData : Serializable {
    var imgPath: String? = null
}
