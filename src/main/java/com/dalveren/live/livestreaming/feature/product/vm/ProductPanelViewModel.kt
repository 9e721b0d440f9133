package com.dalveren.live.livestreaming.feature.product.vm

/** The product panel's view model, which PanelPreloadApiRepository is made for; its state is declared as its readers come in. */
class ProductPanelViewModel
