/*
 * Builds a fixed tree with no expressions, so every call to getProperty yields nodes with the same
 * keys and values whatever the data. The root holds two view children that are identical apart
 * from their ids and the order in which their keys are put. Each child has a "flex-end" view
 * wrapping a "center" view with two "#FAFAFA" leaves, followed by a second "#FAFAFA" view. The
 * repeated branch is written out twice, so a change to one half must be copied to the other to
 * keep them alike.
 */
package com.dalveren.leego.render.common.aot.tpl;

import com.dalveren.leego.render.common.IPropertyCollection;
import com.dalveren.leego.render.common.IPropertyCollectionFactory;

public final class AOT_5eaf4cf6 {

    // Keys are hash codes of the property names (e.g. 3355 is "id", 3575610 is "type").
    public static IPropertyCollection getProperty(final IPropertyCollectionFactory factory) {
        // The five variables are reused depth by depth: a node must be filled and attached before
        // its variable is reassigned, and each add goes to the node currently held one level up.
        IPropertyCollection self, child, grandchild, greatGrandchild, leaf;

        // Key 143851658 takes "#0000000D" and 605322756 takes "#ffffff", and -1221029593 is "72",
        // the same value both children repeat.
        self = AotNewNode.create(factory, 143851658, "#0000000D", 605322756, "#ffffff");
        self.put(695731883, "row");
        self.put(162135789, "1");
        self.put(-1221029593, "72");
        self.put(3355, "5eaf4cf6");
        self.put(3575610, "dre-template");
        self.put(587430648, "stretch");
            // First branch, id "365dd237"; its 13 keys and values match those of the second branch
            // at "106c61cd" one for one, and only the put order and the id differ.
            child = AotNewNode.create(factory, -396426912, "8", 437428916, "1");
            child.put(3355, "365dd237");
            child.put(-1454606755, "1");
            child.put(3575610, "view");
            child.put(605322756, "#ffffff");
            child.put(-1221029593, "72");
            child.put(679766083, "12");
            child.put(587430648, "center");
            child.put(-1802976921, "1");
            child.put(-62830230, "0");
            child.put(695731883, "row");
            child.put(419144785, "#0000000D");
            self.getChildren().add(child);

                // Sets the same six non-id keys as grandchild "83f96abe" in the other branch.
                grandchild = AotNewNode.create(factory, -1802976921, "1", 3575610, "view");
                grandchild.put(587430648, "flex-end");
                grandchild.put(695731883, "row");
                grandchild.put(-62830230, "0");
                grandchild.put(3355, "0c8d48f2");
                grandchild.put(-1454606755, "1");
                child.getChildren().add(grandchild);

                    greatGrandchild = AotNewNode.create(factory, -1454606755, "1", 587430648, "center");
                    greatGrandchild.put(3575610, "view");
                    greatGrandchild.put(3355, "44ead271");
                    grandchild.getChildren().add(greatGrandchild);

                        // Both leaves use 113126854 "96" and -1221029593 "14", but only this first
                        // one sets 2086035242 to "8"; apart from the id, that is the sole
                        // difference between them.
                        leaf = AotNewNode.create(factory, 605322756, "#FAFAFA", 2086035242, "8");
                        leaf.put(3355, "af5cb8df");
                        leaf.put(3575610, "view");
                        leaf.put(113126854, "96");
                        leaf.put(-1221029593, "14");
                        greatGrandchild.getChildren().add(leaf);

                        leaf = AotNewNode.create(factory, 113126854, "96", 3575610, "view");
                        leaf.put(-1221029593, "14");
                        leaf.put(605322756, "#FAFAFA");
                        leaf.put(3355, "6f53340d");
                        greatGrandchild.getChildren().add(leaf);

                // The second grandchild of each branch sets both 113126854 and -1221029593 to
                // "56", plus 941004998 "12". It is added after the first grandchild, so it comes
                // second among child's children.
                grandchild = AotNewNode.create(factory, 605322756, "#FAFAFA", 113126854, "56");
                grandchild.put(941004998, "12");
                grandchild.put(3355, "1f299920");
                grandchild.put(3575610, "view");
                grandchild.put(-1221029593, "56");
                child.getChildren().add(grandchild);

            // The second branch is attached to self after the first, so it follows it in the
            // root's children.
            child = AotNewNode.create(factory, 437428916, "1", 587430648, "center");
            child.put(605322756, "#ffffff");
            child.put(3355, "106c61cd");
            child.put(419144785, "#0000000D");
            child.put(-1221029593, "72");
            child.put(-62830230, "0");
            child.put(-396426912, "8");
            child.put(-1802976921, "1");
            child.put(679766083, "12");
            child.put(3575610, "view");
            child.put(-1454606755, "1");
            child.put(695731883, "row");
            self.getChildren().add(child);

                grandchild = AotNewNode.create(factory, -62830230, "0", 695731883, "row");
                grandchild.put(3355, "83f96abe");
                grandchild.put(587430648, "flex-end");
                grandchild.put(-1454606755, "1");
                grandchild.put(-1802976921, "1");
                grandchild.put(3575610, "view");
                child.getChildren().add(grandchild);

                    greatGrandchild = AotNewNode.create(factory, 587430648, "center", -1454606755, "1");
                    greatGrandchild.put(3355, "707b5f97");
                    greatGrandchild.put(3575610, "view");
                    grandchild.getChildren().add(greatGrandchild);

                        // Mirrors leaf "af5cb8df" exactly, including the 2086035242 "8" key that
                        // its sibling leaf lacks.
                        leaf = AotNewNode.create(factory, 605322756, "#FAFAFA", 2086035242, "8");
                        leaf.put(3355, "35dfe0f8");
                        leaf.put(-1221029593, "14");
                        leaf.put(3575610, "view");
                        leaf.put(113126854, "96");
                        greatGrandchild.getChildren().add(leaf);

                        leaf = AotNewNode.create(factory, 113126854, "96", 605322756, "#FAFAFA");
                        leaf.put(-1221029593, "14");
                        leaf.put(3355, "e50a3fd2");
                        leaf.put(3575610, "view");
                        greatGrandchild.getChildren().add(leaf);

                grandchild = AotNewNode.create(factory, 3575610, "view", 3355, "481b9eb4");
                grandchild.put(605322756, "#FAFAFA");
                grandchild.put(-1221029593, "56");
                grandchild.put(941004998, "12");
                grandchild.put(113126854, "56");
                child.getChildren().add(grandchild);

        return self;
    }
}
