package com.dalveren.app.network.http.data.chat

/**
 * A product as the product selection page hands it back.
 */
class ItemV2
