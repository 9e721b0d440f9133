/*
 * Inspects the process's class loaders and the current call stack for names matching strings
 * decoded at runtime with decodeHexXor, and when something matches copies its findings into a
 * HeaderMap as headers. detect is the only public check: it clears the shared collections, runs
 * the class loader checks, runs the stack check only if those found nothing, and calls
 * applyDetails when either returned true. The checks record findings in details as header
 * name/value pairs and in suspiciousNames as lowercased map keys. Both collections are instance
 * fields of the singleton, so each detect call replaces the previous call's results.
 */
package com.dalveren.shpssdk.util;

import static com.dalveren.shpssdk.codec.HexXorCodec.decodeHexXor;

import android.text.TextUtils;

import com.dalveren.shpssdk.data.HeaderMap;

import dalvik.system.BaseDexClassLoader;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class EnvironmentDetector {

    /**
     * Created lazily by getInstance; volatile so the double-checked locking there publishes a
     * fully constructed object.
     */
    private static volatile EnvironmentDetector instance;

    public static void reportError(Throwable e) {}

    /**
     * Lowercased map keys matched in hasSuspiciousField; as a HashSet it keeps a key found twice
     * only once, and the order applyDetails joins them in is unspecified.
     */
    private HashSet<String> suspiciousNames = new HashSet<>();

    /**
     * Header name to value pairs gathered by the checks; putting a key again replaces its earlier
     * value.
     */
    private HashMap<String, String> details = new HashMap<>();

    /**
     * Reads a map field named fieldName from obj by reflection and scans its keys. Keys containing
     * any of eight decoded substrings are skipped, keys containing keyword are recorded only if
     * they also contain checkValue, and keys containing marker are recorded while the scan goes
     * on. It returns true at the first key containing one of keywords. A missing or unreadable
     * field, or a null or empty map, yields false.
     */
    private boolean hasSuspiciousField(Object obj, String fieldName, String... keywords) {

        Set<String> keys = null;

        try {
            Field field = obj.getClass().getDeclaredField(fieldName);
            field.setAccessible(true);
            // A field holding something other than a map throws ClassCastException, which is not
            // caught here and ends the scan in checkClassLoaders.
            HashMap<String, Object> fieldValue = (HashMap<String, Object>) field.get(obj);
            if (fieldValue != null) {
                keys = fieldValue.keySet();
            }
        } catch (NoSuchFieldException | IllegalAccessException ignore) {

        }

        if (keys != null && !keys.isEmpty()) {
            String keyword = decodeHexXor("151A185B121A19111B13", "vuuuuuvvw");
            String checkValue = decodeHexXor("16191A581119191219105816181204191C115B111A05581A191614011F1818",
                            "uvwvvvvuu");
            String marker = decodeHexXor("171B1104181C11591B191614021E1A1B", "vuuvwuuww");
            for (String key : keys) {
                String lowerKey = key.toLowerCase();
                if (lowerKey.contains(decodeHexXor("14191305181F135904000707180502", "uwwwwvwww"))) {
                    continue;
                }

                if (lowerKey.contains(decodeHexXor("1F1403160D58", "uuuwuvvuw"))) {
                    continue;
                }

                if (lowerKey.contains(decodeHexXor("16181307181F12590212141C1C03", "wvwuwvvwu"))) {
                    continue;
                }

                if (lowerKey.contains(decodeHexXor("1F1403175903031E19", "uuuvwvwwu"))) {
                    continue;
                }

                if (lowerKey.contains(decodeHexXor("17191304181C1258021F13101303", "vwwvwuvvu"))) {
                    continue;
                }

                if (lowerKey.contains(decodeHexXor("0503195B", "vvwuuvwuv"))) {
                    continue;
                }

                if (lowerKey.contains(decodeHexXor("1F020105", "wvuuuwuwu"))) {
                    continue;
                }

                if (lowerKey.contains(decodeHexXor("171B1204191C130E59", "vuvvvuwvw"))) {
                    continue;
                }

                // Keys with this prefix are only recorded together with the second value, never checked further
                if (lowerKey.contains(keyword)) {
                    if (lowerKey.contains(checkValue)) {
                        suspiciousNames.add(lowerKey);
                    }
                    continue;
                }

                if (lowerKey.contains(marker)) {
                    suspiciousNames.add(lowerKey);
                }

                // When keywords is null or empty, only the keyword and marker tests can record a
                // key, and the method returns false.
                if (keywords != null && keywords.length > 0) {
                    for (String candidate : keywords) {
                        if (lowerKey.contains(candidate)) {
                            suspiciousNames.add(lowerKey);
                            // Returning here stops the scan, so keys after this one are never
                            // recorded, even if they match marker.
                            return true;
                        }
                    }
                }
            }
        }

        return false;
    }

    /**
     * Only a BaseDexClassLoader is examined. The method loads a class by its decoded name through
     * loader, builds it with the no-arg constructor and probes three of its map fields. Once the
     * class loads, every outcome returns true with a details entry. The entry holds one value if a
     * field matched filter or filter2, another if none did, or the simple name of the exception if
     * construction failed.
     */
    private boolean checkDexLoader(ClassLoader loader) {
        if (loader instanceof BaseDexClassLoader) {
            decodeHexXor("131358051814015B17191204181E12590D0618051313592E071A05121234051E121010",
                            "wvvwwvwuv");
            try {
                Class<?> myClz = loader.loadClass(
                                decodeHexXor("131258041915015916191304191F13590F0718041312582F071804121334041F131012",
                                                "wwvvvwwww"));
                Constructor<?> myConstructor = myClz.getDeclaredConstructor();
                myConstructor.setAccessible(true);
                Object myInstance = myConstructor.newInstance();

                String filter = decodeHexXor("051E1A061013", "vvuvuvvuw");
                String filter2 = decodeHexXor("101605101816", "wwwuvwuuv");

                // The || short-circuits at the first field with a match, so later fields are not
                // scanned and suspiciousNames holds keys only from the fields reached.
                if (hasSuspiciousField(myInstance, decodeHexXor("111F121A113617141E12", "wvwvuuvwv"),
                                filter, filter2) || hasSuspiciousField(myInstance,
                                decodeHexXor("1A13031D18113516141F13", "wvwuwuvww"), filter,
                                filter2) || hasSuspiciousField(myInstance,
                                decodeHexXor("15191804020403140119043516151E13", "vvvwvvvwu"), filter,
                                filter2)) {
                    details.put(decodeHexXor("394544", "vwwuvvvuw"),
                                    decodeHexXor("0D06180613135B1E1019061207", "uvwuvwvvu"));
                    // Both branches return true and differ only in the value recorded.
                    return true;
                } else {
                    details.put(decodeHexXor("394445", "vvvuvuuuw"),
                                    decodeHexXor("0D0619061013581E1019061307", "uvvuuwuvu"));
                    return true;
                }
            } catch (IllegalAccessException | InstantiationException | InvocationTargetException | NoSuchMethodException e) {
                // The entry holds the exception type's simple name, such as NoSuchMethodException.
                details.put(decodeHexXor("3A4744", "uuwvuwuwu"), e.getClass().getSimpleName());
                return true;
            } catch (ClassNotFoundException e) {

                String message = e.getMessage();

                // With a null or empty message there is no class name to extract, so a failed load
                // alone is not a finding.
                if (TextUtils.isEmpty(message)) {
                    return false;
                }

                if (message.contains(decodeHexXor(
                                "13105B0718170159161911071A1E11590F0718061011592D071804121137071E111012",
                                "wuuuwuwww"))) {
                    return false;
                }

                // The missing class name is quoted in the exception message
                int index1 = message.indexOf('\"');
                // Without an opening quote there is no name to take.
                if (index1 < 0) {
                    return false;
                }
                int index2 = message.indexOf('\"', index1 + 1);
                // index2 is -1 when there is no closing quote, which returns here. An empty pair
                // of quotes gives index2 = index1 + 1, which passes and yields an empty name. For
                // the message x "a.B" y, index1 = 2, index2 = 6, and substring(3, 6) = "a.B".
                if (index1 + 1 > index2) {
                    return false;
                }

                String failedClz = message.substring(index1 + 1, index2);
                // A failure naming this particular class is not counted as a finding.
                if (TextUtils.equals(decodeHexXor(
                                "13125B071A140058161913071A1C12580E07180410115B2E061904121337071C121113",
                                "wwuuuvvvw"), failedClz)) {
                    return false;
                }

                // Records the name of the class that failed to load.
                details.put(decodeHexXor("38454F", "wwvuuuuwv"), failedClz);

                return true;
            }
        }

        return false;
    }

    /**
     * Double-checked locking: the unsynchronized read skips the lock once the instance exists, and
     * the second check inside the lock stops two threads from both creating one.
     */
    public static EnvironmentDetector getInstance() {
        if (instance == null) {
            synchronized (EnvironmentDetector.class) {
                if (instance == null) {
                    instance = new EnvironmentDetector();
                }
            }
        }
        return instance;
    }

    /**
     * Runs the path check, then the dex loader check, on four loaders in order: the system loader,
     * its parent, this class's loader and that loader's parent. It returns true at the first hit.
     * Any Exception, including a ClassCastException from hasSuspiciousField, ends the scan with
     * false.
     */
    private boolean checkClassLoaders() {
        try {
            //检查系统类加载器
            ClassLoader systemCL = ClassLoader.getSystemClassLoader();
            if (checkLoaderPaths(systemCL) ||
                            checkDexLoader(systemCL)) {
                return true;
            }
            if (checkLoaderPaths(systemCL.getParent()) ||
                            checkDexLoader(systemCL.getParent())) {
                return true;
            }


            ClassLoader myCL = EnvironmentDetector.class.getClassLoader();
            //检查模块的加载器以及父加载器
            if (checkLoaderPaths(myCL) ||
                            checkDexLoader(myCL)) {
                return true;
            }
    
            // myCL is null for a class from the bootstrap loader, so its parent is read only when
            // it is non-null. A null loader fails both instanceof tests and returns false.
            if (checkLoaderPaths(myCL != null ? myCL.getParent() : null) ||
                            checkDexLoader(myCL != null ? myCL.getParent() : null)
            ) {
                return true;
            }

            return false;
        } catch (Exception ignore) {

        }

        return false;
    }

    /**
     * Walks the stack from the innermost frame outward, and the first matching frame decides the
     * result. An exact class-name match, ignoring case, records the name and returns true. A class
     * or method name that only contains keyword records it and returns false.
     */
    private boolean checkStackTrace() {
        // Throw and catch to get the current call stack
        try {
            throw new Exception("");
        } catch (Exception e) {
            try {
                String keyword = decodeHexXor("0F0619041013", "wvvwuwvvw");
                for (StackTraceElement stackCall : e.getStackTrace()) {
                    if (stackCall != null) {
                        if (stackCall.getClassName().equalsIgnoreCase(
                                        decodeHexXor(
                                                        "12125B041914015814181307191F12590E0519041012582E071906131337041F121013",
                                                        "vwuvvvwvu"))) {
                            details.put(decodeHexXor("3A4541", "uwuuvwvvu"), stackCall.getClassName());
                            return true;
                        } else if (stackCall.getClassName().contains(keyword)) {
                            details.put(decodeHexXor("3A4541", "uwuuvwvuw"), stackCall.getClassName());
                            return false;
                        } else if (stackCall.getMethodName().contains(keyword)) {
                            details.put(decodeHexXor("394441", "vvuvuwvvu"), stackCall.getMethodName());
                            return false;
                        }
                    }
                }
            } catch (Exception ignore) {}
        }

        return false;
    }

    /**
     * For a BaseDexClassLoader, reads a private holder field of the loader, then an array field of
     * that holder, and calls a no-arg name method on each array element. It returns true if a name
     * contains either decoded substring, the second lowercased first. Any Throwable, such as a
     * class, field or method that does not exist on the running platform, gives false.
     */
    private boolean checkLoaderPaths(ClassLoader loader) {

        if (loader instanceof BaseDexClassLoader) {
            decodeHexXor("2E071905101237051E121013581F1707", "vwvvuvuww");
            try {
                Class<?> holderClass = Class.forName(
                                decodeHexXor("12161A031E1C5B040F050313185933100F2617031E391E0401",
                                                "vwvuwwuwv"));
                Class<?> entryClass = Class.forName(
                                decodeHexXor("13141B001E1E58050E0401121B5931130E2716011F3A1E060252321B101A131901",
                                                "wuwvwuvvw"));
                Method entryNameMethod = entryClass.getMethod(
                                decodeHexXor("031A2602071C1912", "wuuvuuwuw"));
                Field entriesField = holderClass.getDeclaredField(
                                decodeHexXor("12100F301B121A131B0206", "vuwuwwwvu"));
                entriesField.setAccessible(true);
                // The field is looked up on BaseDexClassLoader itself, because getDeclaredField on
                // a subclass such as the loader's runtime class does not return fields declared in
                // its superclass.
                Field holderField = BaseDexClassLoader.class.getDeclaredField(
                                decodeHexXor("0516021E3A1E0602", "uwvvvwuvv"));
                holderField.setAccessible(true);
                Object holderValue = holderField.get(loader);
                // A null holder makes get throw, and a non-array value fails the cast; both land
                // in the catch below.
                Object[] entries = (Object[]) entriesField.get(holderValue);

                if (entries != null) {
                    for (Object entry : entries) {
                        // Each element is asked for its name. A null name is skipped rather than
                        // failing the loop.
                        String entryName = (String) entryNameMethod.invoke(entry);

                        if (entryName != null
                                        && (entryName.contains(
                                                        decodeHexXor("2E061904121237041C121113591D1707",
                                                                        "vvvwwvuvu"))
                                                        || entryName
                                                        .contains(
                                                                        decodeHexXor(
                                                                                        "2D051906101237041E1112135B1F1707",
                                                                                        "uuvuuvuvw")
                                                                                        .toLowerCase()))) {
                            details.put(decodeHexXor("394744", "vuwvvwuuw"),
                                            decodeHexXor("0D0519061212580514011D1A1C0402", "uuvuwvuuu"));
                            return true;
                        }
                    }
                }
            } catch (Throwable ignore) {}
        }

        return false;
    }

    /**
     * Joins suspiciousNames with a decoded separator into one details entry, then copies every
     * details pair into request with putHeader. A null request does nothing. With no suspicious
     * names no joined entry is added.
     */
    private void applyDetails(HeaderMap request) {
        if (request == null) {
            return;
        }

        if (!suspiciousNames.isEmpty()) {
            StringBuilder builder = new StringBuilder();
            Iterator<String> iterator = suspiciousNames.iterator();
            while (iterator.hasNext()) {
                // The separator goes before every name but the first, so names a and b give a,
                // separator, b, with no trailing separator.
                if (builder.length() > 0) {
                    builder.append(decodeHexXor("5B", "wwuvuvvwu"));
                }
                builder.append(iterator.next());
            }

            if (builder.length() > 0 && details != null) {
                details.put(decodeHexXor("394641", "vwvvvuvwu"),
                                builder.toString());
            }
        }

        if (details != null) {
            Iterator<Map.Entry<String, String>> iterator =
                            details.entrySet().iterator();

            while (iterator.hasNext()) {
                Map.Entry<String, String> next = iterator.next();
                request.putHeader(next.getKey(), next.getValue());
            }
        }
    }

    /**
     * Returns true when any check found something, and writes headers only then. Because ||
     * short-circuits, checkStackTrace runs only if every class loader check returned false. Any
     * Throwable goes to reportError and the method returns false.
     */
    public boolean detect(HeaderMap request) {
        try {
            // Clearing first keeps findings from an earlier call out of this call's headers.
            suspiciousNames.clear();
            details.clear();

            boolean res = checkClassLoaders() || checkStackTrace();
            if (res) {
                applyDetails(request);
            }

            return res;
        } catch (Throwable e) {
            reportError(e);
        }

        return false;
    }
}
