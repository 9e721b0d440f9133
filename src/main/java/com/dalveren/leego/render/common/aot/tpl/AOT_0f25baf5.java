/*
 * Builds template 0f25baf5 as a tree of fixed strings with no JSON-bound values; it has no getters
 * and makes no putExpr calls. Under the root there are two subtrees, view and view5, and their
 * nodes match pair for pair except for the 3355 value. Each subtree has a chain of nested views
 * ending in two nodes carrying "96" and "14", plus one node carrying "56". Every node except the
 * root is passed to AotPutThenAddChild with its last key/value pair, an enclosing node and itself.
 */
package com.dalveren.leego.render.common.aot.tpl;

import com.dalveren.leego.render.common.IPropertyCollection;
import com.dalveren.leego.render.common.IPropertyCollectionFactory;

public final class AOT_0f25baf5 {

    public static IPropertyCollection getProperty(final IPropertyCollectionFactory factory) {
        // The root carries -1221029593 "72", and both view and view5 repeat that pair.
        final IPropertyCollection value = AotNewNode.create(factory, -1221029593, "72", 162135789, "1");
        value.put(587430648, "stretch");
        value.put(3355, "0f25baf5");
        value.put(695731883, "row");
        value.put(143851658, "#0000000D");
        value.put(605322756, "#ffffff");
        value.put(3575610, "dre-template");

        final IPropertyCollection view = AotNewNode.create(factory, 695731883, "row", -396426912, "8");
        view.put(437428916, "1");
        view.put(605322756, "#ffffff");
        view.put(587430648, "center");
        view.put(-1221029593, "72");
        view.put(3355, "5b33a5a7");
        view.put(-1802976921, "1");
        view.put(-1454606755, "1");
        view.put(679766083, "12");
        view.put(3575610, "view");
        view.put(-62830230, "0");
        // view passes value as the enclosing node. view5 does the same further down, so these two
        // are the only nodes handed over with the root.
        AotPutThenAddChild.apply(view, 419144785, "#0000000D", value, view);
        final IPropertyCollection viewFlex = AotNewNode.create(factory, -1802976921, "1", 3355, "44f838d4");
        viewFlex.put(-62830230, "0");
        viewFlex.put(695731883, "row");
        viewFlex.put(587430648, "flex-end");
        viewFlex.put(-1454606755, "1");
        // viewFlex passes view, and view2 below passes viewFlex. The chain therefore runs value,
        // view, viewFlex, view2.
        AotPutThenAddChild.apply(viewFlex, 3575610, "view", view, viewFlex);
        final IPropertyCollection view2 = AotNewNode.create(factory, 3355, "268cadff", 3575610, "view");
        view2.put(-1454606755, "1");
        AotPutThenAddChild.apply(view2, 587430648, "center", viewFlex, view2);
        final IPropertyCollection bar = AotNewNode.create(factory, 113126854, "96", 3575610, "view");
        bar.put(2086035242, "8");
        bar.put(-1221029593, "14");
        bar.put(3355, "dfb6467d");
        // bar and view3 both pass view2. They differ only in bar's extra 2086035242 "8" and in
        // their 3355 ids.
        AotPutThenAddChild.apply(bar, 605322756, "#FAFAFA", view2, bar);
        final IPropertyCollection view3 = AotNewNode.create(factory, -1221029593, "14", 113126854, "96");
        view3.put(3575610, "view");
        view3.put(605322756, "#FAFAFA");
        AotPutThenAddChild.apply(view3, 3355, "57f52667", view2, view3);
        final IPropertyCollection view4 = AotNewNode.create(factory, 113126854, "56", 605322756, "#FAFAFA");
        view4.put(941004998, "12");
        view4.put(3575610, "view");
        view4.put(3355, "797029d3");
        // view4 passes view, not view2. It is grouped with view directly, outside the viewFlex
        // chain.
        AotPutThenAddChild.apply(view4, -1221029593, "56", view, view4);
        final IPropertyCollection view5 = AotNewNode.create(factory, 3575610, "view", -1221029593, "72");
        view5.put(-396426912, "8");
        view5.put(-1802976921, "1");
        view5.put(-1454606755, "1");
        view5.put(3355, "0c2ec1c6");
        view5.put(695731883, "row");
        view5.put(605322756, "#ffffff");
        view5.put(437428916, "1");
        view5.put(587430648, "center");
        view5.put(419144785, "#0000000D");
        view5.put(679766083, "12");
        // view5 starts the second subtree. It holds the same thirteen pairs as view except for the
        // 3355 id, with -62830230 "0" given through the helper in place of 419144785.
        AotPutThenAddChild.apply(view5, -62830230, "0", value, view5);

        final IPropertyCollection view6 = AotNewNode.create(factory, -62830230, "0", 695731883, "row");
        view6.put(3355, "c9f43351");
        view6.put(-1802976921, "1");
        view6.put(-1454606755, "1");
        view6.put(587430648, "flex-end");
        // view6 mirrors viewFlex and passes view5, just as viewFlex passes view.
        AotPutThenAddChild.apply(view6, 3575610, "view", view5, view6);
        final IPropertyCollection view7 = AotNewNode.create(factory, 587430648, "center", 3355, "f448a2d2");
        view7.put(3575610, "view");
        AotPutThenAddChild.apply(view7, -1454606755, "1", view6, view7);
        final IPropertyCollection bar2 = AotNewNode.create(factory, 113126854, "96", 3355, "5febd0d0");
        bar2.put(3575610, "view");
        bar2.put(-1221029593, "14");
        bar2.put(2086035242, "8");
        // bar2 and view8 both pass view7 and mirror bar and view3, including bar2's extra
        // 2086035242 "8".
        AotPutThenAddChild.apply(bar2, 605322756, "#FAFAFA", view7, bar2);
        final IPropertyCollection view8 = AotNewNode.create(factory, -1221029593, "14", 113126854, "96");
        view8.put(605322756, "#FAFAFA");
        view8.put(3355, "69c12b31");
        AotPutThenAddChild.apply(view8, 3575610, "view", view7, view8);
        final IPropertyCollection view9 = AotNewNode.create(factory, 941004998, "12", 3575610, "view");
        view9.put(-1221029593, "56");
        view9.put(605322756, "#FAFAFA");
        view9.put(113126854, "56");
        // view9 passes view5 and mirrors view4's "56" and 941004998 "12" pairs. That ends the
        // second subtree before value is returned.
        AotPutThenAddChild.apply(view9, 3355, "4b1a5add", view5, view9);
        return value;
    }
}
