package com.dalveren.app.util

/** A screen that hands the results of what it started on to its pages (web pages' bridges). */
interface ActivityResultHandler
