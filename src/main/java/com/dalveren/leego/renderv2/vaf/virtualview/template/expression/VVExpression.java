/*
 * Compiles an expression string once and evaluates it against a JSON context on each call. The
 * constructor picks ThreeUnknownELParser when Utils.isThreeUnknown accepts the string and
 * SimpleELParser otherwise, then compiles it, so the parsing cost is paid at construction and each
 * value call only runs getValueFromEL. When ViewBase.DETAIL_TRACE is set, compilation and
 * evaluation are each wrapped in a system trace section.
 */
package com.dalveren.leego.renderv2.vaf.virtualview.template.expression;

import android.os.Trace;

import com.alibaba.fastjson.JSON;
import com.libra.Utils;
import com.dalveren.leego.dre.base.debug.DREDebugUtil;
import com.dalveren.leego.renderv2.vaf.framework.debugger.ExpressionDebuggerHelper;
import com.dalveren.leego.renderv2.vaf.virtualview.core.ViewBase;
import com.dalveren.leego.renderv2.vaf.virtualview.template.GXIExpression;
import com.dalveren.leego.renderv2.vaf.virtualview.template.property.expression.Parser;
import com.dalveren.leego.renderv2.vaf.virtualview.template.property.expression.SimpleELParser;
import com.dalveren.leego.renderv2.vaf.virtualview.template.property.expression.ThreeUnknownELParser;
import com.dalveren.sz.endpoint.Preconditions;

public final class VVExpression implements GXIExpression {

    private final Parser parser;

    private final String expression;

    public VVExpression(String str) {
        super();
        Preconditions.checkNotNull(str, "expression");
        this.expression = str;
        this.parser = (Parser) (Utils.isThreeUnknown(this.expression) ? new ThreeUnknownELParser() : new SimpleELParser());
        if (ViewBase.DETAIL_TRACE) {
            Trace.beginSection("VVExpression.compile");
        }

        this.parser.compile(this.expression);
        if (ViewBase.DETAIL_TRACE) {
            Trace.endSection();
        }
    }

    @Override
    public Object value(JSON context) {
        if (ViewBase.DETAIL_TRACE) {
            Trace.beginSection("VVExpression.value");
        }

        Object finalRes = this.parser.getValueFromEL(context);
        // With the debug util enabled, a null result is recorded together with its expression and
        // context. The null is still returned, so this recording only helps debugging.
        if (DREDebugUtil.INSTANCE.getEnable() &&  finalRes== null) {
            ExpressionDebuggerHelper.INSTANCE.recordError(expression, context);
        }
        if (ViewBase.DETAIL_TRACE) {
            Trace.endSection();
        }

        return finalRes;
    }

    /**
     * Returns the original source string, not the compiled parser.
     */
    @Override
    public Object expression() {
        return this.expression;
    }
}
