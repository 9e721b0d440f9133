/*
 * Evaluates a JSON template against a data context by walking it recursively and building a new
 * object or array, leaving the template itself untouched. value passes the stored JSON to
 * getResult, which sends objects to getJsonResult and arrays to getJsonArrayResult; these two call
 * each other for nested containers. Each string leaf becomes an expression through
 * GXExpressionFactory.createUsePrefix and is replaced by that expression's value, or by null when
 * the factory returns null. Embedded GXIExpression leaves are evaluated directly, and other leaves
 * are copied as they are.
 */
package com.dalveren.leego.renderv2.vaf.virtualview.template.expression;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dalveren.leego.renderv2.vaf.virtualview.template.GXIExpression;
import com.dalveren.leego.renderv2.vaf.virtualview.template.factory.GXExpressionFactory;
import com.dalveren.sz.endpoint.Preconditions;

import java.util.Iterator;
import java.util.Set;
import kotlin.text.StringsKt;


public final class JSONExpression implements GXIExpression {

    @Override
    public Object expression() {
        return this.expression;
    }

    @Override
    public Object value(final JSON context) {
        return this.getResult(this.expression, context);
    }

    /**
     * Key names are kept and only the values are replaced. For example, {"t": <string>, "n": 3}
     * becomes {"t": <value of that string's expression>, "n": 3}.
     */
    private final Object getJsonResult(JSONObject jsonObject, JSON context) {
        JSONObject result = new JSONObject();
        Set keys = jsonObject.keySet();
        Preconditions.checkNotNullExpressionValue(keys, "expression.keys");
        Iterator iterator = keys.iterator();
        while (iterator.hasNext()) {
            Object element = iterator.next();
            String it = (String) element;
            Object item = jsonObject.get(it);
            if (item instanceof String) {
                Object itemValue;
                GXIExpression itemExpression = GXExpressionFactory.INSTANCE.createUsePrefix((String) null, item);
                if (itemExpression != null) {
                    itemValue = itemExpression.value(context);
                } else {
                    itemValue = null;
                }

                // When the factory returns null, the key is still written, with a null value,
                // instead of being dropped.
                result.put(it, itemValue);
            } else if (item instanceof JSONObject) {
                result.put(it, this.getJsonResult((JSONObject) item, context));
            } else if (item instanceof JSONArray) {
                result.put(it, this.getJsonArrayResult((JSONArray) item, context));
            }else {
                if (item instanceof GXIExpression) {
                    item = ((GXIExpression) item).value(context);
                }
                result.put(it, item);
            }
        }

        return result;
    }

    /**
     * Applies the same leaf rules as getJsonResult and keeps element order and count, so a string
     * the factory rejects becomes a null slot.
     */
    private final Object getJsonArrayResult(JSONArray jsonArray, JSON context) {
        JSONArray result = new JSONArray();
        Iterator iterator = jsonArray.iterator();
        while (iterator.hasNext()) {
            Object element = iterator.next();
            Object it = element;
            if (it instanceof String) {
                Object itemValue;
                GXIExpression itemExpression = GXExpressionFactory.INSTANCE.createUsePrefix((String) null, it);
                if (itemExpression != null) {
                    itemValue = itemExpression.value(context);
                } else {
                    itemValue = null;
                }

                result.add(itemValue);
            } else if (it instanceof JSONObject) {
                Preconditions.checkNotNullExpressionValue(it, "it");
                result.add(this.getJsonResult((JSONObject) it, context));
            } else if (it instanceof JSONArray) {
                Preconditions.checkNotNullExpressionValue(it, "it");
                result.add(this.getJsonArrayResult((JSONArray) it, context));
            } else if (it instanceof GXIExpression) {
                result.add(((GXIExpression) it).value(context));
            } else {
                result.add(it);
            }
        }

        Object resultArray = result;

        return resultArray;
    }

    /**
     * Containers are evaluated recursively. Anything else is returned as is, except a string that
     * starts with a single quote.
     */
    private final Object getResult(Object jsonObject, JSON context) {
        Object result;
        if (jsonObject instanceof JSONObject) {
            result = this.getJsonResult((JSONObject) jsonObject, context);
        } else if (jsonObject instanceof JSONArray) {
            result = this.getJsonArrayResult((JSONArray) jsonObject, context);
        } else {
            // Only the leading quote is tested and only the final character removed, so "'abc'"
            // becomes "'abc", "'x" becomes "'" and "'" becomes an empty string.
            if (jsonObject instanceof String && StringsKt.startsWith((String) jsonObject, "'", false)) {
                String str = (String) jsonObject;
                // Drops the last character of a quoted string.
                jsonObject = str.substring(0, str.length() - 1);
                Preconditions.checkNotNullExpressionValue(jsonObject, "this as java.lang.String\u2026ing(startIndex, endIndex)");
            }

            result = jsonObject;
        }

        return result;
    }

    /**
     * Rejects a null template and keeps a reference to the given JSON rather than a copy.
     */
    public JSONExpression(final JSON expression) {
        super();
        Preconditions.checkNotNull(expression, "expression");
        this.expression = expression;
    }

    private final JSON expression;
}
