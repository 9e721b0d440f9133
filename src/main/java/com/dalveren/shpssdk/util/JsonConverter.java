/*
 * Converts arbitrary Java values into org.json values by recursion. toJsonValue picks a conversion
 * by runtime type: JSON values, boxed primitives and strings pass through unchanged, and
 * collections and arrays become JSONArray. Maps become JSONObject, objects from two decoded
 * package prefixes become their toString, and other objects become a JSONObject of their Labeled
 * fields. The public string helpers wrap toJsonValue and swallow failures, so callers get a string
 * back rather than an exception.
 */
package com.dalveren.shpssdk.util;

import android.text.TextUtils;

import com.dalveren.shpssdk.annotation.Labeled;
import com.dalveren.shpssdk.codec.HexXorCodec;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonConverter {
    /**
     * Returns a decoded constant for null. Otherwise returns the message, plus a decoded separator
     * and the cause's message when a cause exists; a null message is appended by StringBuilder as
     * the text "null".
     */
    public static String getThrowableMessage(Throwable e){
        if(e==null){
            return HexXorCodec.decodeHexXor("19031B1A", "wvwvvvwuw");
        }
        String str=e.getMessage();
        Throwable t=e.getCause();
        if(t!=null){
            str=new StringBuilder().append(str).append(HexXorCodec.decodeHexXor("09","uwwvvwwuw")).append(t.getMessage()).toString();
        }
        return str;
    }
    /**
     * The order of checks decides the form: arrays and collections go element by element, and
     * reflection is the last resort. Any Throwable yields null, so a failing nested value becomes
     * null at its position instead of aborting the parent.
     */
    private static Object toJsonValue(Object value){
        try {
            if (value == null)
                return null;
            if (value instanceof JSONArray || value instanceof JSONObject)
                return value;
            if (value instanceof Collection)
                return toJsonArray((Collection)value);
            if(value.getClass().isArray())
                return arrayToJson(value);
            if (value instanceof Map)
                return mapToJson((Map)value);
            if ((value instanceof Boolean) || (value instanceof Byte) || (value instanceof Character) || (value instanceof Double) || (value instanceof Float) || (value instanceof Integer) || (value instanceof Long) || (value instanceof Short) || (value instanceof String))
                return value;
            // Classes whose package starts with either decoded prefix are rendered with toString
            // instead of being reflected. A class with no package skips this test and is
            // reflected.
            Package pkg = value.getClass().getPackage();
            if (pkg != null) {
                String pkgName = pkg.getName();
                if (!TextUtils.isEmpty(pkgName) && (pkgName.startsWith(HexXorCodec.decodeHexXor("1F17001458", "uvvuvuvuw")) || pkgName.startsWith(HexXorCodec.decodeHexXor("14191305191E1358", "uwwwvwwvu"))))
                return value.toString();
            }
            return reflectFieldsToJson(value);
        } catch(Throwable throwable){
            return null;
        }
    }
    public static String toStringOrEmpty(CharSequence value){
        return value == null ? "" : value.toString();
    }
    /**
     * Elements keep the collection's iteration order, and each is converted recursively.
     */
    private static JSONArray toJsonArray(Collection<?> collection){
        if(collection==null){
            return null;
        }
        JSONArray array = new JSONArray();
        for(Object o:collection){
            array.put(toJsonValue(o));
        }
        return array;
    }
    /**
     * Yields "" when conversion gives null or throws. toJsonString instead falls back to a decoded
     * constant.
     */
    public static String toJsonStringOrEmpty(Object o){
        String result = "";
        try{
            o=toJsonValue(o);
            if(o!=null){
                result=o.toString();
            }
        }catch(Throwable e){
            // ignored
        }
        return result;
    }
    /**
     * Returns null for null or non-array input. Array.get boxes primitive elements, so int[]{1,2}
     * becomes [1,2].
     */
    private static JSONArray arrayToJson(Object array){
        JSONArray jsonArray=null;
        if(array != null && array.getClass().isArray()) {
            int length = Array.getLength(array);
            JSONArray jarray = new JSONArray();
            for (int i=0;i<length;++i){
                Object obj = Array.get(array, i);
                jarray.put(toJsonValue(obj));
            }
            jsonArray = jarray;
        }
        return jsonArray;
    }
    /**
     * A null or empty array returns a decoded constant without conversion. {"a","b"} goes through
     * toJsonString and gives ["a","b"].
     */
    public static String arrayToJsonString(String[] array){
        if (array != null && array.length > 0) {
            return toJsonString(array);
        }
        return HexXorCodec.decodeHexXor("2C2B","wvuvwwwww");
    }
    public static String toJsonString(Object obj){
        try{
            Object jval = toJsonValue(obj);
            if(jval!=null){
                return jval.toString();
            }
        }catch(Throwable e){
            // ignored
        }
        return HexXorCodec.decodeHexXor("0D0A", "vwuuwvwuu");
    }
    private static JSONObject reflectFieldsToJson(Object obj){
        // getDeclaredFields covers only this class, not superclasses. A class with no declared
        // fields returns null, not an empty object.
        Field[] fields = obj.getClass().getDeclaredFields();
        JSONObject jsonObject = null;
        if(fields.length>0) {
            jsonObject = new JSONObject();
            for(Field f:fields){
                // A failure on one field skips only that field. Static and unannotated fields are
                // never emitted, and an empty Labeled name falls back to the field name.
                try {
                    if(Modifier.isStatic(f.getModifiers())){
                        continue;
                    }
                    f.setAccessible(true);
                    Labeled labeled=f.getAnnotation(Labeled.class);
                    if(labeled==null){
                        continue;
                    }
                    String name=labeled.name();
                    if(TextUtils.isEmpty(name)){
                        name=f.getName();
                    }
                    if(name!=null){
                        jsonObject.put(name,toJsonValue(f.get(obj)));
                    }
                }catch(Throwable e){
                    // ignored
                }
            }
        }
        return jsonObject;
    }
    private static JSONObject mapToJson(Map map){
        JSONObject jsonObject = null;
        if (map != null) {
            JSONObject jobj = new JSONObject();
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                // A non-String key throws ClassCastException, which the JSONException handler does
                // not catch. toJsonValue then returns null for the whole map. Null keys are
                // skipped.
                String name = (String)entry.getKey();
                if (name != null) {
                    try {
                        jobj.put(name, toJsonValue(entry.getValue()));
                    } catch (JSONException e) {
                        // ignored
                    }
                }
            }
            jsonObject = jobj;
        }
        return jsonObject;
    }
}
