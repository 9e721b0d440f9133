/*
 * Unless the task is cancelled, stores the layout handler as lastSnapshot and reapplies the task's
 * current config.
 */
package com.dalveren.luban.module.cpu2

internal class Cpu2SinkAttachAction(
    private val owner: Cpu2Task,
    private val sink: NativeViewLayoutHandler,
) : () -> Unit {
    override fun invoke() = with(owner) {
        if (!cancelled.get()) {
            lastSnapshot = sink
            applyConfig(config)
        }
    }
}
