/*
 * Unwraps binding strings. An outer @{...} or ${...} is removed first. A single-quoted body is
 * then unquoted, or else parseSubExpression strips one more inner wrapper. A bare quoted string is
 * unquoted, and anything else gives an empty string. For example, @{${a.b}} gives a.b when
 * isThreeUnknown is false, @{'hi'} gives hi, and plain gives an empty string.
 */
package com.dalveren.leego.renderv2.vaf.virtualview.template.utils;

import com.libra.Utils;

import kotlin.text.StringsKt;

public final class ParseDreEventBindingUtil {

    public static final ParseDreEventBindingUtil INSTANCE = new ParseDreEventBindingUtil();
    private static final String GAIA_EXPRESSION_PREFIX = "@{";

    private static final String VV_EXPRESSION_PREFIX = "${";
    private static final char AT = '@';
    private static final char DOLLAR = '$';
    private static final char LEFT_BRACE = '{';
    private static final char RIGHT_BRACE = '}';

    private ParseDreEventBindingUtil() {
    }

    /**
     * Utils.isThreeUnknown picks which inner wrapper is accepted: @{...} when it returns true,
     * ${...} when it returns false. An input without that wrapper is returned unchanged.
     */
    private final String parseSubExpression(String expression) {
        int last = expression.length();
        String result;
        if (Utils.isThreeUnknown(expression)) {
            if (expression.charAt(0) == AT
                    && expression.charAt(1) == LEFT_BRACE
                    && expression.charAt(last - 1) == RIGHT_BRACE) {
                result = expression.substring(2, expression.length() - 1);
                return result;
            }
        } else if (expression.charAt(0) == DOLLAR
                && expression.charAt(1) == LEFT_BRACE
                && expression.charAt(last - 1) == RIGHT_BRACE) {
            result = expression.substring(2, expression.length() - 1);
            return result;
        }
        return expression;
    }

    public final String parseExpression(String expression) {
        String result = "";
        // Both the prefix and the closing brace must be present, compared case-sensitively. The
        // two leading characters and the last one are then cut off.
        if (StringsKt.startsWith(expression, GAIA_EXPRESSION_PREFIX, false) && StringsKt.endsWith(expression, "}", false)) {
            result = expression.substring(2, expression.length() - 1);
            if (StringsKt.startsWith(result, "'", false) && StringsKt.endsWith(result, "'", false)) {
                result = result.substring(1, result.length() - 1);
            } else {
                // Bodies shorter than two characters are kept as they are, since
                // parseSubExpression reads the second character.
                result = result.length() < 2 ? result : parseSubExpression(result);
            }
        } else if (StringsKt.startsWith(expression, VV_EXPRESSION_PREFIX, false) && StringsKt.endsWith(expression, "}", false)) {
            result = expression.substring(2, expression.length() - 1);
            if (StringsKt.startsWith(result, "'", false) && StringsKt.endsWith(result, "'", false)) {
                result = result.substring(1, result.length() - 1);
            } else {
                result = parseSubExpression(result);
            }
        } else if (StringsKt.startsWith(expression, "'", false) && StringsKt.endsWith(expression, "'", false)) {
            result = expression.substring(1, expression.length() - 1);
        }
        return result;
    }
}
