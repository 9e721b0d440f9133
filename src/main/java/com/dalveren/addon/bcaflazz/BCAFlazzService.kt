package com.dalveren.addon.bcaflazz

import com.dalveren.addon.bcaflazz.proto.BCACommand
import com.dalveren.addon.bcaflazz.proto.BCAPayload

/** Runs the commands of BCA's Flazz card (balance, top-up...) and answers each to its callback. */
interface BCAFlazzService {
    fun <T : BCAPayload, U : BCAPayload> dispatch(command: BCACommand<T, U>)
}
