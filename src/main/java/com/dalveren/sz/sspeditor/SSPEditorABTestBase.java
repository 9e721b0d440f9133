/*
 * Supplies default answers for typed A/B-test lookups. stringValue, boolValue, intValue and
 * checkValid each pass their arguments and the static perfEntry to a ShPerf helper, and return the
 * helper's result only when the helper reports itself active. Otherwise they return null, false or
 * 0, and never the caller's default. mapValue and arrayValue always return null.
 */
package com.dalveren.sz.sspeditor;

import androidx.annotation.Keep;

import com.appsflyer.internal.interfaces.IAFz3z;
import com.appsflyer.internal.model.AFz2aModel;
import com.dalveren.perf.ShPerfA;
import com.dalveren.perf.ShPerfB;
import com.dalveren.perf.ShPerfC;

import java.util.ArrayList;
import java.util.HashMap;

@Keep
public class SSPEditorABTestBase implements SSPEditorABTestListener {
    /**
     * Shared by every instance. stringValue and checkValid pass it to ShPerfA even when it is
     * null, while boolValue and intValue check it first.
     */
    public static IAFz3z perfEntry;

    @Override
    public String stringValue(String varName, String defaultValue) {
        AFz2aModel perf = ShPerfA.perf(new Object[]{varName, defaultValue}, this, perfEntry, false, 123960, new Class[]{String.class, String.class}, String.class);
        if (perf.on) {
            return (String) perf.result;
        }
        return null;
    }

    @Override
    public HashMap mapValue(String varName, HashMap defaultValue) {
        return null;
    }

    @Override
    public ArrayList arrayValue(String varName, ArrayList defaultValue) {
        return null;
    }

    @Override
    public boolean boolValue(String varName, boolean defaultValue) {
        if (perfEntry != null) {
            // The boolean default travels as a Byte of 1 or 0. Element 0 of the returned array
            // says whether to use the helper's answer, and element 1 holds that answer as a
            // Boolean.
            Object[] perf = ShPerfB.perf(new Object[]{varName, new Byte(defaultValue ? (byte) 1 : (byte) 0)}, this, perfEntry, false, 123958, new Class[]{String.class, Boolean.TYPE}, Boolean.TYPE);
            if (((Boolean) perf[0]).booleanValue()) {
                return ((Boolean) perf[1]).booleanValue();
            }
        }
        return false;
    }

    @Override
    public int intValue(String varName, int defaultValue) {
        // ShPerfC is asked twice with identical arguments: on decides whether to take over, then
        // perf supplies the boxed Integer that is unboxed.
        if (ShPerfC.checkNotNull(perfEntry) && ShPerfC.on(new Object[]{varName, new Integer(defaultValue)}, this, perfEntry, false, 123959, new Class[]{String.class, Integer.TYPE}, Integer.TYPE)) {
            return ((Integer) ShPerfC.perf(new Object[]{varName, new Integer(defaultValue)}, this, perfEntry, false, 123959, new Class[]{String.class, Integer.TYPE}, Integer.TYPE)).intValue();
        }
        return 0;
    }

    @Override
    public boolean checkValid(String varName) {
        AFz2aModel perf = ShPerfA.perf(new Object[]{varName}, this, perfEntry, false, 123957, new Class[]{String.class}, Boolean.TYPE);
        if (perf.on) {
            return ((Boolean) perf.result).booleanValue();
        }
        return false;
    }
}
