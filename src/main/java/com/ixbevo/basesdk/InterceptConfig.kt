package com.ixbevo.basesdk

/**
 * The hosts whose requests the SDK intercepts; none until the SDK is given some. Readers lock on
 * this object.
 */
object InterceptConfig {

    @JvmField
    var hosts: List<String> = emptyList()
}
