/*
 * Holds the mutable state of one CPU diagnosis cycle under a fixed config: the current State
 * stage, the active checkpoint, start times and a cooldown deadline. cancel resets a running cycle
 * to ORDINARY unless it is cooling down, and enterCooldown drops the checkpoint and opens a
 * cooldown window.
 */
package com.dalveren.luban.module.cpu2;

import com.dalveren.luban.ccms.CcmsApmConfig;

import org.jetbrains.annotations.NotNull;

public final class Cpu2DiagnosticState {

    @NotNull
    public final CcmsApmConfig.Cpu2Diagnostic config;

    @NotNull
    public State state;

    public CpuPoint checkpoint;

    public long startedAtMs;

    public long cooldownEndMs;

    public Long pendingStartMs;

    public enum State { ORDINARY, OBSERVING, DIAGNOSING, COOLDOWN }

    public enum Phase { NONE, START, SAMPLE, FINISH, CANCEL }

    public Cpu2DiagnosticState(@NotNull CcmsApmConfig.Cpu2Diagnostic config) {
        this.config = config;
        this.state = State.ORDINARY;
    }

    // Clears the sampling state; reports CANCEL only if a checkpoint was active
    @NotNull
    public final Phase cancel() {
        // Captured before the checkpoint is cleared, so the returned Phase shows whether one
        // existed: a set checkpoint gives CANCEL, and none gives NONE.
        boolean diagnosing = this.checkpoint != null;
        this.checkpoint = null;
        this.pendingStartMs = null;
        this.startedAtMs = 0L;
        // cancel never ends a cooldown early; COOLDOWN stays until other code moves the state on.
        if (this.state != State.COOLDOWN) {
            this.state = State.ORDINARY;
        }
        return diagnosing ? Phase.CANCEL : Phase.NONE;
    }

    public final void enterCooldown(long nowMs) {
        this.checkpoint = null;
        this.pendingStartMs = null;
        // For example, nowMs 10000 with a cooldown of 60000 gives cooldownEndMs 70000; startedAtMs
        // is left untouched here.
        this.cooldownEndMs = nowMs + config.getCooldownMs();
        this.state = State.COOLDOWN;
    }

}
