/*
 * Holds a URL with optional headers in a private HashMap, which is copied from any given map or
 * created by addHeader; getHeader returns that same map, or null.
 */
package com.dalveren.core.imageloader

class RequestUrl(
  val url: String,
  headers: Map<String, String>? = null
) {
  private var headers: HashMap<String, String>? = null

  init {
    headers?.let { this.headers = HashMap(it) }
  }

  fun addHeader(key: String, value: String): RequestUrl {
    if (headers == null) {
      headers = HashMap()
    }
    headers!![key] = value
    return this
  }

  fun getHeader(): MutableMap<String, String>? = headers
}
