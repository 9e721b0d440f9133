package com.dalveren.plugins.chatinterface.sellersupport

/** The chat's seller-support service, as the service router hands it to the seller-support pages. */
interface SellerSupportService
