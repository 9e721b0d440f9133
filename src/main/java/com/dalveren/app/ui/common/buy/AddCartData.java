package com.dalveren.app.ui.common.buy;

/** What an add-to-cart hands on; its fields are declared as their readers come in. */
public class AddCartData {
    /** Where the add-to-cart animation flies the item's image from and to. */
    public static class FlyAnimationData {
    }
}
