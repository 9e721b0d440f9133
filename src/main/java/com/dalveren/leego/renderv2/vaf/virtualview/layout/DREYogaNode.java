/*
 * Extends the Yoga JNI node with a cached baseline that is thrown away whenever the node is
 * dirtied, and adds static helpers that dump a Yoga tree as indented pseudo-HTML for debugging.
 * getTreeInfo starts nodeToString at depth 0. nodeToString writes one `<div>` tag with the node's
 * layout results and style inputs, then recurses into each child one level deeper, using indent
 * for the leading spaces.
 */
package com.dalveren.leego.renderv2.vaf.virtualview.layout;

import com.facebook.yoga.YogaConfig;
import com.facebook.yoga.YogaEdge;
import com.facebook.yoga.YogaNode;
import com.facebook.yoga.YogaNodeJNIFinalizer;
import com.dalveren.leego.renderv2.vaf.virtualview.core.DREViewBase;

public class DREYogaNode extends YogaNodeJNIFinalizer {

    // cached baseline, cleared whenever the node is marked dirty
    public Float baseLineResult;
    public float lastBaseLineWidth;
    public float lastBaseLineHeight;

    public DREYogaNode() {
        super();
    }

    public DREYogaNode(YogaConfig config) {
        super(config);
    }

    @Override
    public void dirty() {
        super.dirty();
        // Clearing after super.dirty() keeps a stale baseline from surviving a change that forces
        // the node to be laid out again.
        baseLineResult = null;
    }

    /**
     * Appends two spaces per level, so level 3 adds six spaces; a level of zero or below adds
     * nothing.
     */
    public static void indent(StringBuilder builder, int level) {
        for (int i = 0; i < level; i++) {
            builder.append("  ");
        }
    }

    public static String getTreeInfo(YogaNode node) {
        StringBuilder builder = new StringBuilder();
        nodeToString(builder, node, 0);
        return builder.toString();
    }

    /**
     * A null builder or node returns without writing anything. A null child therefore leaves only
     * the newline written before its recursive call.
     */
    public static void nodeToString(StringBuilder builder, YogaNode node, int indentLevel) {
        if (builder == null || node == null) {
            return;
        }
        indent(builder, indentLevel);
        builder.append("<div");
        builder.append(" layout: " + "w" + node.getLayoutWidth());
        builder.append(" h" + node.getLayoutHeight());
        builder.append(" x" + node.getLayoutX());
        builder.append(" y" + node.getLayoutY());
        builder.append(" flex-direction: " + node.getFlexDirection());
        builder.append(" justify-content: " + node.getJustifyContent());
        builder.append(" align-items: " + node.getAlignItems());
        builder.append(" align-content: " + node.getAlignContent());
        builder.append(" align-self: " + node.getAlignSelf());
        builder.append(" flex-grow: " + node.getFlexGrow());
        builder.append(" flex-shrink: " + node.getFlexShrink());
        builder.append(" flex-basis: " + node.getFlexBasis());
        builder.append(" flex: " + node.getFlex());
        builder.append(" flex-wrap: " + node.getWrap());
        builder.append(" overflow: " + node.getOverflow());
        builder.append(" display: " + node.getDisplay());
        builder.append(" position: " + node.getPositionType());
        builder.append(" t: " + node.getPosition(YogaEdge.TOP));
        builder.append(" l: " + node.getPosition(YogaEdge.LEFT));
        builder.append(" b: " + node.getPosition(YogaEdge.BOTTOM));
        builder.append(" r: " + node.getPosition(YogaEdge.RIGHT));
        builder.append(" margin: " + "t" + node.getMargin(YogaEdge.TOP) + " l" + node.getMargin(YogaEdge.LEFT) + " b" + node.getMargin(YogaEdge.BOTTOM) + " r" + node.getMargin(YogaEdge.RIGHT));
        builder.append(" padding: " + "t" + node.getPadding(YogaEdge.TOP) + " l" + node.getPadding(YogaEdge.LEFT) + " b" + node.getPadding(YogaEdge.BOTTOM) + " r" + node.getPadding(YogaEdge.RIGHT));
        builder.append(" border: " + "t" + node.getBorder(YogaEdge.TOP) + " l" + node.getBorder(YogaEdge.LEFT) + " b" + node.getBorder(YogaEdge.BOTTOM) + " r" + node.getBorder(YogaEdge.RIGHT));
        builder.append(" w: " + node.getWidth());
        builder.append(" h: " + node.getHeight());
        builder.append(" max-w: " + node.getMaxWidth());
        builder.append(" max-h: " + node.getMaxHeight());
        builder.append(" min-w: " + node.getMinWidth());
        builder.append(" min-h: " + node.getMinHeight());
        // Only data of type DREViewBase adds a path attribute; any other attached object is left
        // out of the dump.
        Object data = node.getData();
        if (data instanceof DREViewBase) {
            builder.append(" path : " + ((DREViewBase) data).getNodePath());
        }
        builder.append(">");

        int childCount = node.getChildCount();
        // Children go one per line at indentLevel + 1, and the closing tag moves to its own line
        // at the parent's indent. A leaf closes on the same line, so a root with one leaf child
        // gives "<div …>\n  <div …></div>\n</div>".
        if (childCount > 0) {
            for (int i = 0; i < childCount; i++) {
                builder.append('\n');
                nodeToString(builder, node.getChildAt(i), indentLevel + 1);
            }
            builder.append('\n');
            indent(builder, indentLevel);
        }
        builder.append("</div>");
    }

    @Override
    public String toString() {
        // Keeps toString short (for example "YogaNode@1a2b3c"); the full tree text comes only from
        // getTreeInfo.
        return "YogaNode@" + Integer.toHexString(hashCode());
    }
}
