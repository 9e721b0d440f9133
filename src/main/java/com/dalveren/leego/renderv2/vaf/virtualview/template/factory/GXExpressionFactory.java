/*
 * Turns raw template values into expression objects through one shared instance. `createUsePrefix`
 * sorts a value by its shape: null, JSON, non-string constants, `@{...}` strings, `${...}` strings
 * and plain strings each take their own path. The two-argument `create` and `isTrue` hand the
 * whole value straight to the extension registered with `GXRegisterCenter`. Each of them yields
 * null when no extension is registered.
 */
package com.dalveren.leego.renderv2.vaf.virtualview.template.factory;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.dalveren.leego.renderv2.vaf.virtualview.template.GXIExpression;
import com.dalveren.leego.renderv2.vaf.virtualview.template.expression.ConstantExpression;
import com.dalveren.leego.renderv2.vaf.virtualview.template.expression.JSONExpression;
import com.dalveren.leego.renderv2.vaf.virtualview.template.expression.VVExpression;
import com.dalveren.leego.renderv2.vaf.virtualview.template.gaia.GXRegisterCenter;

import kotlin.text.StringsKt;

public final class GXExpressionFactory {
    public static final String GAIA_EXPRESSION_PREFIX = "@{";
    /**
     * The one instance is built in the static initializer, and the private constructor blocks any
     * other.
     */
    public static final GXExpressionFactory INSTANCE;
    public static final String VV_EXPRESSION_PREFIX = "${";

    static {
        GXExpressionFactory obj = new GXExpressionFactory();
        INSTANCE = obj;
    }
    private GXExpressionFactory() {
    }


    @Nullable
    public final GXIExpression create(@Nullable Object obj) {
        // This passes a null prefix to the two-argument `create`, which skips the prefix parsing
        // in `createUsePrefix`.
        return create(null, obj);
    }

    @Nullable
    public final GXIExpression createUsePrefix(@Nullable String expressionPrefix, @Nullable Object obj) {
        if (obj == null) {
            return null;
        }
        // JSON values are tested before the String check, so a JSON object or array is wrapped
        // whole and never read as text.
        if (obj instanceof JSON) {
            return new JSONExpression((JSON) obj);
        }
        // Any other non-string, for example the Integer 5, becomes a constant as it is.
        if (!(obj instanceof String)) {
            return new ConstantExpression(obj);
        }

        if (StringsKt.contains((CharSequence) obj, "dreEventData", false)) {
            obj.toString();
        }

        if (StringsKt.startsWith(obj.toString(), GAIA_EXPRESSION_PREFIX, false) && StringsKt.endsWith(obj.toString(), "}", false)) {
            // Cuts the two-character prefix and the closing brace, so "@{a.b}" gives "a.b". The
            // shortest match, "@{}", gives "".
            String substring = ((String) obj).substring(2, ((String) obj).length() - 1);

            // Single-quoted content is a literal and keeps its quotes: "@{'hi'}" gives the
            // constant "'hi'".
            if (StringsKt.startsWith(substring, "'", false) && StringsKt.endsWith(substring, "'", false)) {
                return new ConstantExpression(substring);
            }
            // Unquoted `@{}` content needs the registered extension; without one the result is
            // null rather than a constant.
            GXRegisterCenter.GXIExtensionExpression iExtensionExpression = GXRegisterCenter.Companion.getInstance().getExtensionExpression$dre_render_v2_release();
            if (iExtensionExpression != null) {
                return iExtensionExpression.create(expressionPrefix, substring);
            }
            return null;
        }
        // "${a.b}" becomes VVExpression("a.b"), after the same literal check as above.
        if (StringsKt.startsWith(obj.toString(), VV_EXPRESSION_PREFIX, false) && StringsKt.endsWith(obj.toString(), "}", false)) {
            String substring2 = ((String) obj).substring(2, ((String) obj).length() - 1);

            if (StringsKt.startsWith(substring2, "'", false) && StringsKt.endsWith(substring2, "'", false)) {
                return new ConstantExpression(substring2);
            }
            return new VVExpression(substring2);
        }
        // A string with neither wrapper is a constant, for example "hello".
        return new ConstantExpression(obj);
    }

    @Nullable
    public final Boolean isTrue(@Nullable Object obj) {
        return isTrue(null, obj);
    }

    @Nullable
    public final String valuePath(@Nullable Object obj) {
        // Drops a leading "$", so "$a.b" gives "a.b" and "$" gives "". Non-strings and strings
        // without the sign give null.
        if (obj instanceof String && StringsKt.startsWith(obj.toString(), "$", false)) {
            return ((String) obj).substring(1, obj.toString().length());
        }
        return null;
    }

    @Nullable
    public final GXIExpression create(@Nullable String expressionPrefix, @Nullable Object obj) {
        if (obj != null) {
            GXRegisterCenter.GXIExtensionExpression iExtensionExpression = GXRegisterCenter.Companion.getInstance().getExtensionExpression$dre_render_v2_release();
            if (iExtensionExpression != null) {
                return iExtensionExpression.create(expressionPrefix, obj);
            }
            return null;
        }

        return null;
    }

    @Nullable
    public final Boolean isTrue(@Nullable String str, @Nullable Object value) {
        // The result is null when no extension is registered, otherwise the extension's answer
        // boxed.
        GXRegisterCenter.GXIExtensionExpression iExtensionExpression = GXRegisterCenter.Companion.getInstance().getExtensionExpression$dre_render_v2_release();
        if (iExtensionExpression != null) {
            return Boolean.valueOf(iExtensionExpression.isTrue(str, value));
        }
        return null;
    }
}
