/*
 * A static, mutable slot for a PowerManager that starts null, and nothing here assigns it.
 */
package com.dalveren.app.network.util;

import android.os.PowerManager;

public final class PowerManagerHolder {

    public static PowerManager powerManager;
}
