package com.dalveren.sz.sellersupport.chat.network.model;

/** The translation of a product card's item name, as ProductItemEntity keeps it; nothing reads a member of it yet. */
public class TranslatedName {
}
