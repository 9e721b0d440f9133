package com.dalveren.app.ui.image.bound

import android.graphics.drawable.Drawable

/** A drawable placed on the crop view, and where: its center, scale and angle. */
class BoundState(var drawable: Drawable?, var positionInfo: Selectable.PositionInfo?)
