package com.dalveren.live.livestreaming.feature.block.user

/** The live server's Retrofit service for blocking users; its requests are declared as their callers come in. */
interface BlockUserService
