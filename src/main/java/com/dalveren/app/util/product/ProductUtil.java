package com.dalveren.app.util.product;

/** What the user component hands out as AppUserComponent.getProductUtil; nothing calls its members yet. */
public class ProductUtil {
}
