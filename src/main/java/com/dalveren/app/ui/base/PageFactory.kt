package com.dalveren.app.ui.base

/** Makes the pages that screens show in their tabs. */
class PageFactory
