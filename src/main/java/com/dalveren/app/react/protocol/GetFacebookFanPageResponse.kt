/*
 * Response carrying a Facebook fan page name as navigator data.
 */
package com.dalveren.app.react.protocol

import com.dalveren.navigator.NavigatorData

data class GetFacebookFanPageResponse(val pageName: String): NavigatorData()
