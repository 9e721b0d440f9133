package com.dalveren.live.livestreaming.feature.product.view;

/** The owner that a product card keeps for updates of its data; the card only holds it. */
public interface ProductCardUpdateListener {
}
