/*
 * Holds one flag, needPharmacistInfo, as an immutable value object. The no-argument constructor
 * defaults the flag to false.
 */
package com.dalveren.plugins.chatinterface.bizchat.data;

import org.jetbrains.annotations.NotNull;

public final class TelepharmacyOption {
    public final boolean needPharmacistInfo;

    public TelepharmacyOption() {
        this(false);
    }

    @Override
    @NotNull
    public String toString() {
        return BooleanToStringEnd.endWith(new StringBuilder("TelepharmacyOption(needPharmacistInfo="), this.needPharmacistInfo, ')');
    }

    public TelepharmacyOption(boolean needPharmacistInfo) {
        this.needPharmacistInfo = needPharmacistInfo;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TelepharmacyOption)) {
            return false;
        }
        return this.needPharmacistInfo == ((TelepharmacyOption) obj).needPharmacistInfo;
    }

    @Override
    public int hashCode() {
        // 1231 and 1237 are the values Boolean.hashCode returns for true and false, so hashing
        // matches a boxed Boolean and agrees with equals.
        return this.needPharmacistInfo ? 1231 : 1237;
    }
}
