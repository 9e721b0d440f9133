package com.dalveren.app.util

/** The home page's data kept between its screens. */
class HomeDataHelper
