/*
 * A subclass whose superclass signature keeps String, so Gson's TypeToken can read it at runtime.
 */
package com.dalveren.app.network.util;

import com.google.gson.reflect.TypeToken;

class StringTypeToken extends TypeToken<String> {

    public StringTypeToken() {
    }
}
