package com.dalveren.sz.luckyvideo.util.json

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/** Reads a boolean that the page's data may write as true/false, a number (non-zero true) or text ("true", "1"). */
class BooleanCompatTypeAdapter : TypeAdapter<Boolean?>() {

    override fun write(out: JsonWriter, value: Boolean?) {
        out.value(value)
    }

    override fun read(reader: JsonReader): Boolean? {
        return when (reader.peek()) {
            JsonToken.NULL -> {
                reader.nextNull()
                null
            }
            JsonToken.BOOLEAN -> reader.nextBoolean()
            JsonToken.NUMBER -> reader.nextDouble() != 0.0
            JsonToken.STRING -> {
                val text = reader.nextString().trim()
                "true".equals(text, ignoreCase = true) || text == "1"
            }
            else -> {
                reader.skipValue()
                null
            }
        }
    }
}
