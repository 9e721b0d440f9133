package com.dalveren.app.ui.home.native_home.service

/** An API error of the home page: its code and message. */
class ApiResult(val code: Int, val message: String?)
