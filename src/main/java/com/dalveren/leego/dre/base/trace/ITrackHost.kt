package com.dalveren.leego.dre.base.trace

import com.dalveren.luban.common.utils.page.PageTrackingProvider

/** A page whose DRE views report their tracking with the page's own info. */
interface ITrackHost : PageTrackingProvider
