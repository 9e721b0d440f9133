package com.dalveren.core.imageloader

/** A set of request options that several requests take with apply. */
class RequestOptions : BaseRequestOptions<RequestOptions>()
