package com.dalveren.app.network.http.data.bizchat

/**
 * Options sent with a business-chat conversation request.
 */
class BizConvInfoOption
