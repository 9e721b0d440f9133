/*
 * Turns class names written as short text codes into Class objects and uses them to test for, or
 * list, declared fields and methods. loadClass accepts three forms: a single character mapped to a
 * primitive type, a prefixed Context constant name resolved to the runtime class of that system
 * service, and an ordinary name cleaned up and passed to Class.forName. hasMember splits a key
 * into class, member and parameter codes, resolves each through loadClass and searches the class
 * and its superclasses. listMembers returns the declared member names of one class, filtered by
 * keywords. Failures come back as null, false or an empty list, never as exceptions.
 */
package com.dalveren.shpssdk.util;

import android.content.Context;
import android.text.TextUtils;

import com.dalveren.shpssdk.codec.HexXorCodec;

import java.lang.reflect.Member;
import java.util.ArrayList;
import java.util.List;

public class ReflectionUtils {
    /**
     * Returns null for an empty name, an unknown single character or any lookup that fails.
     */
    public static Class loadClass(Context context, String className) {
        if (!TextUtils.isEmpty(className)) {
            if (className.length() == 1) {
                // Single-character names map to primitive types
                int c = -1;
                // For a one-character string, hashCode equals that character's code. The case
                // picks a candidate, and the equals check against the decoded string confirms it
                // before c is set.
                switch (className.hashCode()) {
                    case 67:
                        if (className.equals(HexXorCodec.decodeHexXor("", ""))) c = 1;
                        break;
                    case 68:
                        if (className.equals(HexXorCodec.decodeHexXor("", ""))) c = 6;
                        break;
                    case 70:
                        if (className.equals(HexXorCodec.decodeHexXor("", ""))) c = 5;
                        break;
                    case 73:
                        if (className.equals(HexXorCodec.decodeHexXor("", ""))) c = 2;
                        break;
                    case 74:
                        if (className.equals(HexXorCodec.decodeHexXor("", ""))) c = 4;
                        break;
                    case 83:
                        if (className.equals(HexXorCodec.decodeHexXor("", ""))) c = 3;
                        break;
                    case 90:
                        if (className.equals(HexXorCodec.decodeHexXor("", ""))) c = 0;
                        break;
                }
                // Maps c to a primitive class: 0 boolean, 1 char, 2 int, 3 short, 4 long, 5 float,
                // 6 double. The unmatched value -1 falls through to null.
                if (c != 0) {
                    if (c != 1) {
                        if (c != 2) {
                            if (c != 3) {
                                if (c != 4) {
                                    if (c != 5) {
                                        return c != 6 ? null : double.class;
                                    }
                                    return float.class;
                                }
                                return long.class;
                            }
                            return short.class;
                        }
                        return int.class;
                    }
                    return char.class;
                }
                return boolean.class;
            }

            // The prefix is assumed to be one character. The rest must name a static String field
            // of Context, which is used as the getSystemService name, and the service object's
            // runtime class is returned. A null context or a missing service gives null.
            if (className.startsWith(HexXorCodec.decodeHexXor("", ""))) {
                String constantValueName = className.substring(1);

                try {
                    Object serviceName = ReflectUtils.getStaticField(Context.class, constantValueName);
                    if (context != null && serviceName instanceof String) {
                        Object serviceObj = context.getSystemService((String) serviceName);
                        if (serviceObj != null) {
                            return serviceObj.getClass();
                        }
                    }
                } catch (Throwable t) {
                    printStackTrace(t);
                }
            } else {
                // One decoded prefix character and one trailing decoded suffix character are
                // removed, then the decoded regex replacement is applied before Class.forName.
                String realName = className.startsWith(HexXorCodec.decodeHexXor("", "")) ? className.substring(1) : className;
                if (realName.endsWith(HexXorCodec.decodeHexXor("", ""))) {
                    realName = realName.substring(0, realName.length() - 1);
                }

                String finalName = realName.replaceAll(HexXorCodec.decodeHexXor("", ""), HexXorCodec.decodeHexXor("", ""));

                try {
                    return Class.forName(finalName);
                } catch (Throwable t) {
                    printStackTrace(t);
                }
            }
            return null;
        } else {
            return null;
        }
    }

    public static void printStackTrace(Throwable t) {
    }

    /**
     * Expects key parts split by the decoded separator (read as a regex): class code, member name,
     * then parameter type codes. Parameter codes are used only for methods. Fewer than two parts,
     * an empty member name or any unresolvable type gives false.
     */
    public static boolean hasMember(Context context, String key, boolean isMethod) {
        if (TextUtils.isEmpty(key)) return false;
        try {
            String[] parts = key.split(HexXorCodec.decodeHexXor("", ""));
            if (parts.length <= 1) return false;

            Class<?> cls = loadClass(context, parts[0]);
            if (cls == null) return false;

            String memberName = parts[1];
            if (TextUtils.isEmpty(memberName)) return false;

            ArrayList<Class<?>> paramTypes = new ArrayList<>();
            if (isMethod) {
                for (int i = 2; i < parts.length; i++) {
                    Class<?> p = loadClass(context, parts[i]);
                    if (p == null) return false;
                    paramTypes.add(p);
                }
            }
            return hasMemberInHierarchy(cls, memberName, paramTypes, isMethod);
        } catch (Throwable t) {
            printStackTrace(t);
            return false;
        }
    }

    /**
     * Checks declared members of cls, then recurses into each superclass. The chain ends when
     * getSuperclass returns null, which gives false. Any other error, such as a linkage failure,
     * also gives false.
     */
    private static boolean hasMemberInHierarchy(Class<?> cls, String name, List<Class<?>> paramTypes, boolean isMethod) {
        if (cls == null || TextUtils.isEmpty(name)) return false;
        try {
            if (!isMethod) {
                try {
                    cls.getDeclaredField(name);
                } catch (NoSuchFieldException noSuchFieldException) {
                    // Not declared here, continue with the superclass
                    return hasMemberInHierarchy(cls.getSuperclass(), name, null, false);
                }
            } else {
                try {
                    // Parameter types must match exactly in order; an empty list looks for the
                    // no-argument overload.
                    cls.getDeclaredMethod(name, paramTypes.toArray(new Class<?>[paramTypes.size()]));
                } catch (NoSuchMethodException noSuchMethodException) {
                    // Not declared here, continue with the superclass
                    return hasMemberInHierarchy(cls.getSuperclass(), name, paramTypes, true);
                }
            }
            return true;
        } catch (Throwable th) {
            return false;
        }
    }

    /**
     * Only members declared by the class itself are examined; inherited ones are not.
     */
    public static List<String> listMembers(Context context, String key, String par, boolean isMethod) {
        ArrayList<String> result = new ArrayList<>();
        try {
            Class<?> cls = loadClass(context, key);
            if (cls == null) return result;

            Member[] members = isMethod ? cls.getDeclaredMethods() : cls.getDeclaredFields();
            if (members.length <= 0) return result;
            // Keywords are lowercased and deduplicated, and an empty par means no filtering.
            String[] keywords = TextUtils.isEmpty(par) ? null : par.split(HexXorCodec.decodeHexXor("", ""));
            ArrayList<String> keywordList = new ArrayList<>();

            if (keywords != null && keywords.length > 0) {
                for (String k : keywords) {
                    if (!TextUtils.isEmpty(k) && !keywordList.contains(k.toLowerCase())) {
                        keywordList.add(k.toLowerCase());
                    }
                }
            }

            for (Member m : members) {
                String name = m.getName();
                if (TextUtils.isEmpty(name)) continue;

                // A name matches if its lowercase form contains any keyword. For example, keywords
                // "Get" and "id" both match "getDeviceId".
                boolean match = keywordList.isEmpty();
                if (!match) {
                    String lowerName = name.toLowerCase();
                    for (String k : keywordList) {
                        if (lowerName.contains(k)) {
                            match = true;
                            break;
                        }
                    }
                }
                // Overloaded methods share a name, so each name is added only once.
                if (match && !result.contains(name)) {
                    result.add(name);
                }
            }
        } catch (Throwable t) {
            printStackTrace(t);
        }

        return result;
    }
}
