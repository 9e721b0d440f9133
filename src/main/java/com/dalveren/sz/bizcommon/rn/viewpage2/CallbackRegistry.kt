package com.dalveren.sz.bizcommon.rn.viewpage2

/**
 * The pager callbacks that business modules offer, by id: "default_callback" goes to every pager,
 * a business id's callback to the pagers that JavaScript gives that bizId. Each pager gets its own
 * callback from the provider.
 */
object CallbackRegistry {
    val providers: MutableMap<String, Provider> = HashMap()

    fun interface Provider {
        fun create(): ViewPagerCallback
    }
}
