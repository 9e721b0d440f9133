/*
 * Applies one partial-update operation to JSON data given as text. merge parses the data with
 * fastjson, walks a dotted path to the node to edit, reads the operation's parameters from a JSON
 * info string, edits that node in place and serializes the whole tree back. The add, remove and
 * update actions set or delete a named field, and update can also replace an array slot; splice
 * removes and inserts array elements. A wrong type or a bad number leaves the data unchanged,
 * while an unresolved path or any thrown error gives null.
 */
package com.dalveren.leego.renderv2.vaf.virtualview;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dalveren.leego.dre.base.debug.DREDebugUtil;
import com.dalveren.sz.endpoint.Preconditions;

import java.util.List;
import kotlin.text.StringsKt;


public final class PartialUpdateDataMerger {

    private final String TAG = "PartialUpdateDataMerger";

    private final void log(String msg) {
        DREDebugUtil.INSTANCE.getEnable();
    }

    /**
     * Walks the path one dot-separated segment at a time, ignoring empty segments, so an empty
     * path returns root itself. A segment ending in ']' takes the number between the first '[' and
     * the first ']': "[2]" indexes the current node as an array, and "items[2]" first reads key
     * items. Any other segment is an object key. A non-numeric index, a wrong node type or a
     * missing or JSON-null value returns null; an index past the end makes get throw, which merge
     * catches. Example: "list[1].info" returns the info object of the second list element.
     */
    private final Object findParentNodeByPath(Object root, String path) {
        Object node = root;
        List<String> subPaths = (List<String>) StringsKt.split(path, new String[]{"."}, false, 0);
        for (String subPath : subPaths) {
            if (!(subPath.length() == 0)) {
                Object tempNode = null;
                boolean isArrayFragment = StringsKt.endsWith(subPath, "]", false);
                if (isArrayFragment) {
                    int idxStart = StringsKt.indexOf(subPath, "[", 0, false);
                    String sn = subPath.substring(idxStart + 1, StringsKt.indexOf(subPath, "]", 0, false));
                    Integer index = StringsKt.toIntOrNull(sn);
                    if (index == null) {
                        return null;
                    }
                    int idx = index;
                    if (idxStart == 0) {
                        boolean isArray = node instanceof JSONArray;
                        JSONArray array = isArray ? (JSONArray) node : null;
                        tempNode = array != null ? array.get(idx) : null;
                    } else {
                        String key = subPath.substring(0, idxStart);
                        boolean isJSONObject = node instanceof JSONObject;
                        JSONObject json_obj = isJSONObject ? (JSONObject) node : null;
                        Object value = json_obj != null ? json_obj.get(key) : null;
                        boolean isArray = value instanceof JSONArray;
                        JSONArray array = isArray ? (JSONArray) value : null;
                        tempNode = array != null ? array.get(idx) : null;
                    }
                } else {
                    boolean isJSONObject = node instanceof JSONObject;
                    JSONObject jsonObj = isJSONObject ? (JSONObject) node : null;
                    tempNode = jsonObj != null ? jsonObj.get(subPath) : null;
                }
                if (tempNode == null) {
                    return null;
                }
                node = tempNode;
            }
        }

        return node;
    }

    private final void addOrUpdateInObject(JSONObject jsonObject, String field, Object value) {
        jsonObject.put(field, value);
    }

    private final void removeFromObject(JSONObject jsonObject, String field) {
        jsonObject.remove(field);
    }

    /**
     * Out-of-range indexes are ignored rather than throwing, so updating a slot that does not
     * exist leaves the array unchanged.
     */
    private final void updateInArray(JSONArray jsonArray, int idx, Object value) {
        if (idx >= 0 && idx < jsonArray.size()) {
            jsonArray.set(idx, value);
        }
    }

    /**
     * Example of a negative start: -2 on five elements becomes 3, and -7 becomes 0. Up to
     * removeCount elements are removed at start, stopping when the array runs out; zero or
     * negative counts remove nothing. Items are then inserted at start, or appended when start is
     * past the end: [a,b,c,d,e] with start 1, removeCount 2 and [x] gives [a,x,d,e].
     */
    private final void spliceInArray(JSONArray jsonArray, int start, int removeCount, JSONArray insertItems) {
        // a negative start counts from the end of the array
        if (start < 0) {
            start = Math.max(start + jsonArray.size(), 0);
        }
        boolean remove = removeCount > 0;
        while (remove && start < jsonArray.size()) {
            jsonArray.remove(start);
            removeCount--;
            remove = removeCount > 0;
        }
        jsonArray.addAll(start > jsonArray.size() ? jsonArray.size() : start, insertItems);
    }

    /**
     * Edits parentNode in place; a null parent, a missing or non-string name, or a parent of the
     * wrong type ends the call with no change.
     */
    private final void mergeNewValue(String action, JSONObject json, Object parentNode, Object newValue) {
        if (parentNode == null) {
            return;
        }
        Object info = null;
        if (Preconditions.f(action, "add")) {
            info = json.get("name");
            String field = (String) (info instanceof String ? (String) info : null);
            if (field == null) {
                return;
            }
            JSONObject jsonObject = (JSONObject) (parentNode instanceof JSONObject ? (JSONObject) parentNode : null);
            if (jsonObject == null) {
                return;
            }
            addOrUpdateInObject(jsonObject, field, newValue);
        } else if (Preconditions.f(action, "remove")) {
            info = json.get("name");
            String field = (String) (info instanceof String ? (String) info : null);
            if (field == null) {
                return;
            }
            JSONObject jsonObject = (JSONObject) (parentNode instanceof JSONObject ? (JSONObject) parentNode : null);
            if (jsonObject == null) {
                return;
            }
            removeFromObject(jsonObject, field);
        } else if (Preconditions.f(action, "update")) {
            info = json.get("name");
            String field = (String) (info instanceof String ? (String) info : null);
            if (field == null) {
                return;
            }
            boolean isJSONObject = parentNode instanceof JSONObject;
            // An object parent treats update like add. For an array parent the index is the text
            // between '[' and ']' in name, or the whole name when it has no '[': "[3]", "a[3]" and
            // "3" all give 3. A non-numeric index changes nothing.
            if (isJSONObject) {
                JSONObject jsonObject = (JSONObject) (isJSONObject ? (JSONObject) parentNode : null);
                addOrUpdateInObject(jsonObject, field, newValue);
            } else {
                boolean isArray = parentNode instanceof JSONArray;
                JSONArray jsonArray = (JSONArray) (isArray ? (JSONArray) parentNode : null);
                if (jsonArray != null) {
                    Integer id = StringsKt.toIntOrNull(StringsKt.substringBefore(StringsKt.substringAfter(field, "[", field), "]", StringsKt.substringAfter(field, "[", field)));
                    if (id != null) {
                        int index = id;
                        updateInArray(jsonArray, index, newValue);
                    }
                }
            }
        } else if (Preconditions.f(action, "splice")) {
            // start is required and may be an Integer, a Long narrowed to int, or a numeric
            // String; any other type or an unparseable string aborts the splice. removeCount
            // defaults to 0 when absent but aborts the same way when present and unusable.
            info = json.get("start");
            int start = 0;
            if (info instanceof Integer) {
                start = ((Number) info).intValue();
            } else if (info instanceof Long) {
                start = (int) ((Number) info).longValue();
            } else if (info instanceof String) {
                Integer sn = StringsKt.toIntOrNull((String) info);
                if (sn != null) {
                    start = sn;
                } else {
                    return;
                }
            } else {
                return;
            }
            int removeCount = 0;
            if (json.containsKey("removeCount")) {
                info = json.get("removeCount");
                if (info instanceof Integer) {
                    removeCount = ((Number) info).intValue();
                } else if (info instanceof Long) {
                    removeCount = (int) ((Number) info).longValue();
                } else if (info instanceof String) {
                    Integer sn = StringsKt.toIntOrNull((String) info);
                    if (sn != null) {
                        removeCount = sn;
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            }
            // Runs only when both the parent and newValue are arrays, so a pure removal still
            // needs an empty newValue array.
            if (parentNode instanceof JSONArray && newValue instanceof JSONArray) {
                spliceInArray((JSONArray) parentNode, start, removeCount, (JSONArray) newValue);
            }
        } else {
            log("Unsupported Action: " + action);
        }
    }

    /**
     * Returns the whole document re-serialized, even when mergeNewValue made no change or the
     * action is unsupported. Returns null when datao is null, the path does not resolve,
     * parseObject yields null, or anything throws while parsing, walking or editing.
     */
    public final String merge(Object datao, String path, String action, String info) {
        if (datao == null) {
            return null;
        }
        String result = null;
        try {
            Object json = JSON.parse(datao.toString());
            // target is a node inside the parsed tree, so edits through it show up when the root
            // json is serialized below.
            final Object target = findParentNodeByPath(json, path);
            if (target == null) {
                return null;
            }
            JSONObject jo = JSON.parseObject(info);
            if (jo == null) {
                return null;
            }
            // A missing newValue key gives null here; splice then does nothing.
            Object patchData = jo.get("newValue");
            mergeNewValue(action, jo, target, patchData);
            result = JSON.toJSONString(json);
        } catch (Throwable ex) {
            String errMsg = ex.getMessage();
            log(errMsg == null ? "Merge Fail" : errMsg);
        }
        return result;
    }

}
