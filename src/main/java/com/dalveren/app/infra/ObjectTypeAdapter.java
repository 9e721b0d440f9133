/*
 * Reads arbitrary JSON into plain Java values by switching on the next token: arrays become
 * ArrayLists, objects become s maps, strings stay strings, and booleans and nulls map directly.
 * Numbers become Long or Double. Nested values are read by calling read again, so nesting depth
 * follows the input. Writing is not custom and is passed to an Object adapter obtained once when
 * the instance is built.
 */
package com.dalveren.app.infra;

import com.google.gson.c0;
import com.google.gson.internal.s;

import java.io.IOException;
import java.util.ArrayList;

public class ObjectTypeAdapter extends c0<Object> {
    public static final ObjectTypeAdapter INSTANCE = new ObjectTypeAdapter();
    public final c0<Object> objectAdapter = new com.google.gson.j().j(Object.class);

    @Override
    public Object read(com.google.gson.stream.a in) throws IOException {
        com.google.gson.stream.b token = in.c1();
        switch (token) {
            case BEGIN_ARRAY: {
                ArrayList<Object> list = new ArrayList<>();
                in.d();
                // Elements are read recursively while in.W() holds, so an empty array yields an
                // empty list.
                while (in.W()) {
                    list.add(read(in));
                }
                in.x();
                return list;
            }
            case BEGIN_OBJECT: {
                s map = new s<>();
                in.j();
                while (in.W()) {
                    // The name from in.p0() is taken before the recursive value read, which keeps
                    // each key paired with the value that follows it.
                    map.put(in.p0(), read(in));
                }
                in.y();
                return map;
            }
            case STRING:
                return in.R0();
            case NUMBER: {
                // Numbers with a decimal point become doubles, others longs
                String number = in.R0();
                // For example, "42" returns Long 42 while "42.5" returns Double 42.5, so whole
                // numbers keep an exact long value.
                if (number.indexOf('.') != -1) {
                    return Double.parseDouble(number);
                }
                return Long.parseLong(number);
            }
            case BOOLEAN:
                return in.e0();
            case NULL:
                in.C0();
                return null;
            default:
                // Any token not handled above ends the read with an IllegalStateException.
                throw new IllegalStateException();
        }
    }

    @Override
    public void write(com.google.gson.stream.c out, Object obj) throws IOException {
        this.objectAdapter.write(out, obj);
    }
}
