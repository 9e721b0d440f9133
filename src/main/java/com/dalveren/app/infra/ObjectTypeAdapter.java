/*
 * Reads arbitrary JSON into plain Java values by switching on the next token: arrays become
 * ArrayLists, objects become LinkedTreeMap maps, strings stay strings, and booleans and nulls map directly.
 * Numbers become Long or Double. Nested values are read by calling read again, so nesting depth
 * follows the input. Writing is not custom and is passed to an Object adapter obtained once when
 * the instance is built.
 */
package com.dalveren.app.infra;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;

public class ObjectTypeAdapter extends TypeAdapter<Object> {
    public static final ObjectTypeAdapter INSTANCE = new ObjectTypeAdapter();
    public final TypeAdapter<Object> objectAdapter = new Gson().getAdapter(Object.class);

    @Override
    public Object read(JsonReader in) throws IOException {
        JsonToken token = in.peek();
        switch (token) {
            case BEGIN_ARRAY: {
                ArrayList<Object> list = new ArrayList<>();
                in.beginArray();
                // Elements are read recursively while in.hasNext() holds, so an empty array yields an
                // empty list.
                while (in.hasNext()) {
                    list.add(read(in));
                }
                in.endArray();
                return list;
            }
            case BEGIN_OBJECT: {
                LinkedTreeMap<String, Object> map = new LinkedTreeMap<>();
                in.beginObject();
                while (in.hasNext()) {
                    // The name from in.nextName() is taken before the recursive value read, which keeps
                    // each key paired with the value that follows it.
                    map.put(in.nextName(), read(in));
                }
                in.endObject();
                return map;
            }
            case STRING:
                return in.nextString();
            case NUMBER: {
                // Numbers with a decimal point, or that are not a plain long, become doubles, others longs
                String number = in.nextString();
                // For example, "42" returns Long 42 while "42.5" returns Double 42.5, so whole
                // numbers keep an exact long value.
                if (number.indexOf('.') != -1) {
                    return Double.parseDouble(number);
                }
                try {
                    return Long.parseLong(number);
                } catch (NumberFormatException e) {
                    return Double.parseDouble(number);
                }
            }
            case BOOLEAN:
                return in.nextBoolean();
            case NULL:
                in.nextNull();
                return null;
            default:
                // Any token not handled above ends the read with an IllegalStateException.
                throw new IllegalStateException();
        }
    }

    @Override
    public void write(JsonWriter out, Object obj) throws IOException {
        this.objectAdapter.write(out, obj);
    }
}
