/*
 * Immutable value holding one CPU measurement: uptime, wall and CPU times, a foreground flag,
 * process start ticks, a validity flag and an elapsed time. Two points are equal only when all
 * seven fields match, and hashCode mixes the same seven fields in declaration order, so equal
 * points always hash alike.
 */
package com.dalveren.luban.module.cpu2;

import org.jetbrains.annotations.NotNull;

public final class CpuPoint {

    public final long uptimeMs;

    public final long wallMs;

    public final long cpuMs;

    public final boolean foreground;

    public final long processStartTicks;

    public final boolean valid;

    public final long elapsedMs;

    /**
     * Values are stored as given, with no range or consistency checks, including the valid flag.
     */
    public CpuPoint(long uptimeMs, long wallMs, long cpuMs, boolean foreground, long processStartTicks, boolean valid, long elapsedMs) {
        this.uptimeMs = uptimeMs;
        this.wallMs = wallMs;
        this.cpuMs = cpuMs;
        this.foreground = foreground;
        this.processStartTicks = processStartTicks;
        this.valid = valid;
        this.elapsedMs = elapsedMs;
    }

    @Override
    public @NotNull String toString() {
        return "CpuPoint(uptimeMs=" + uptimeMs + ", wallMs=" + wallMs + ", cpuMs=" + cpuMs + ", foreground=" + foreground + ", processStartTicks=" + processStartTicks + ", valid=" + valid + ", elapsedMs=" + elapsedMs + ')';
    }

    @Override
    public boolean equals(Object obj) {
        // Identity short-circuit; null and any non-CpuPoint fail the instanceof test that follows.
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CpuPoint)) {
            return false;
        }
        CpuPoint other = (CpuPoint) obj;
        if (this.uptimeMs != other.uptimeMs) {
            return false;
        }
        if (this.wallMs != other.wallMs) {
            return false;
        }
        if (this.cpuMs != other.cpuMs) {
            return false;
        }
        if (this.foreground != other.foreground) {
            return false;
        }
        if (this.processStartTicks != other.processStartTicks) {
            return false;
        }
        if (this.valid != other.valid) {
            return false;
        }
        if (this.elapsedMs != other.elapsedMs) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        long uptimeMs2 = this.uptimeMs;
        long wallMs2 = this.wallMs;
        long cpuMs2 = this.cpuMs;
        int foreground2 = this.foreground ? 1 : 0;
        // Each long is folded to an int by XOR of its high and low 32 bits, the same as
        // Long.hashCode; for example, 1L shifted left by 32 folds to 1. The running result is
        // multiplied by 31 before each next field is added, and booleans count as 1 or 0.
        int result = ((((((int) (uptimeMs2 ^ (uptimeMs2 >>> 32))) * 31) + ((int) (wallMs2 ^ (wallMs2 >>> 32)))) * 31) + ((int) (cpuMs2 ^ (cpuMs2 >>> 32)))) * 31;
        int result2 = (result + foreground2) * 31;
        long processStartTicks2 = this.processStartTicks;
        int result3 = (result2 + ((int) (processStartTicks2 ^ (processStartTicks2 >>> 32)))) * 31;
        int valid2 = this.valid ? 1 : 0;
        int result4 = (result3 + valid2) * 31;
        long elapsedMs2 = this.elapsedMs;
        return result4 + ((int) (elapsedMs2 ^ (elapsedMs2 >>> 32)));
    }
}
