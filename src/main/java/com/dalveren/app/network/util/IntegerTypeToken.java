/*
 * A subclass whose superclass signature keeps Integer, so Gson's TypeToken can recover it at
 * runtime.
 */
package com.dalveren.app.network.util;

import com.google.gson.reflect.TypeToken;

class IntegerTypeToken extends TypeToken<Integer> {

    public IntegerTypeToken() {
    }
}
