package com.ixtefen.reactpush.util

/** How a step of a sync ended, as the status log tells it. */
enum class ResultStatus { PROGRESS, SUCCESS, FAILED }
