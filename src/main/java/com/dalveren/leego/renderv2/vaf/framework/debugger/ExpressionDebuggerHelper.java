/*
 * When debugging is enabled, takes an expression that failed against a JSON parameter, handles
 * each distinct expression once, and walks its dot-separated path through nested JSON objects to
 * find how far it resolves. The only shared state is the set of seen expressions, and the
 * synchronized method guards it.
 */
package com.dalveren.leego.renderv2.vaf.framework.debugger;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dalveren.leego.dre.base.debug.DREDebugUtil;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import kotlin.text.StringsKt;


public final class ExpressionDebuggerHelper {
    public static final ExpressionDebuggerHelper INSTANCE = new ExpressionDebuggerHelper();
    /**
     * Insertion-ordered record of expressions already seen. recordError is the only code that
     * touches it, and only while holding the lock.
     */
    private static final Set<String> expressionSet = new LinkedHashSet<String>();

    private ExpressionDebuggerHelper() {
    }

    public final synchronized void recordError(String expression, JSON param) {
        if (!DREDebugUtil.INSTANCE.getEnable()) return;
        if (expression == null) return;
        if (expressionSet.contains(expression)) return;
        // Caps memory: once more than 1000 entries are held, the whole set is emptied rather than
        // trimmed, so older expressions can be processed again.
        if (expressionSet.size() > 1000) {
            expressionSet.clear();
        }
        // The expression is marked as seen before the parameter type check, so a non-object
        // parameter still suppresses later calls with the same expression.
        expressionSet.add(expression);
        JSON curValue = param;
        if (!(curValue instanceof JSONObject)) return;

        // 过滤含 ? 和 [ 的表达式
        if (expression.contains("?") || expression.contains("[")) {
            return;
        }

        // 先预处理表达式
        // 1. 去掉 {}
        // 2. 去掉 @
        // 3. 去掉 $
        expression = expression.replaceAll("([{}@$])", "");

        // Example: "${a.b}" becomes "a.b" and splits into ["a", "b"]. Kotlin split always yields
        // at least one element, so paths.get(0) below exists.
        List<String> paths = StringsKt.split(expression, new String[]{"."}, false, 0);
        String errorPath = "";

        // 沿路径逐级取值，遇到空值即停止
        for (String path : paths) {
            if (!(curValue instanceof JSONObject)) {
                break;
            }
            curValue = ((JSONObject) curValue).getJSONObject(path);
            if (curValue == null) {
                break;
            }
            if (errorPath.length() == 0) {
                errorPath = path;
                continue;
            }
            errorPath += "." + path;
        }
        if (errorPath.length() == 0) {
            errorPath = paths.get(0);
        }
    }
}
