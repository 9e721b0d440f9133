/*
 * Captures Integer as its generic type argument for Gson through the subclass's superclass
 * signature.
 */
package com.dalveren.app.network.util;

import com.google.gson.reflect.TypeToken;

class IntegerListTypeToken extends TypeToken<Integer> {

    public IntegerListTypeToken() {
    }
}
