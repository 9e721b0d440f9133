package com.dalveren.live.livestreaming.base.mvvm

/**
 * Base of the live pages' repositories: a repository holds the services of one feature and is
 * the owner of the requests it sends.
 */
open class BaseRepository
