package com.dalveren.app.ui.home.helper

/** What the home screen's parts share. */
class HomeHelper
