/*
 * Response reporting whether access has been granted, carried as navigator data.
 */
package com.dalveren.app.react.protocol

import com.dalveren.navigator.NavigatorData

data class AuthStatusResponse(val hasGrantedAccess: Boolean): NavigatorData()
