package com.dalveren.live.livestreaming.feature.product.view.optimization.dialog

import androidx.fragment.app.DialogFragment

/** The live room's product list dialog; the room's screens hold it. */
open class ProductDialog : DialogFragment()
