/*
 * Turns style enum values into integer codes, with one toInt overload per enum. Each switch
 * returns a fixed code for the constants it lists and throws NoWhenBranchMatchedException for any
 * other. A null argument fails with NullPointerException when the switch runs. Codes are tied to
 * constant names rather than to declaration order, so reordering an enum does not change its codes
 * here.
 */
package com.dalveren.leego.renderv2.vaf.virtualview.template.utils;

import kotlin.NoWhenBranchMatchedException;

public final class StyleKt {
    public static final int toInt(Direction direction) {
        switch (direction) {
            case Inherit:
                return 0;
            case LTR:
                return 1;
            case RTL:
                return 2;
        }
        throw new NoWhenBranchMatchedException();
    }

    /**
     * The Column forms take 0 and 1 and the Row forms take 2 and 3, with each reverse variant one
     * above its base.
     */
    public static final int toInt(FlexDirection direction) {
        switch (direction) {
            case Column:
                return 0;
            case ColumnReverse:
                return 1;
            case Row:
                return 2;
            case RowReverse:
                return 3;
        }
        throw new NoWhenBranchMatchedException();
    }

    /**
     * FlexEnd is declared before Center, yet Center maps to 1 and FlexEnd to 2; SpaceEvenly gets
     * 5.
     */
    public static final int toInt(JustifyContent content) {
        switch (content) {
            case FlexStart:
                return 0;
            case Center:
                return 1;
            case FlexEnd:
                return 2;
            case SpaceBetween:
                return 3;
            case SpaceAround:
                return 4;
            case SpaceEvenly:
                return 5;
        }
        throw new NoWhenBranchMatchedException();
    }

    /**
     * Codes start at 1 and match the ones toInt(AlignSelf) gives for the same names, where 0 is
     * taken by Auto.
     */
    public static final int toInt(AlignItems items) {
        switch (items) {
            case FlexStart:
                return 1;
            case Center:
                return 2;
            case FlexEnd:
                return 3;
            case Stretch:
                return 4;
            case Baseline:
                return 5;
        }
        throw new NoWhenBranchMatchedException();
    }

    public static final int toInt(AlignSelf self) {
        switch (self) {
            case Auto:
                return 0;
            case FlexStart:
                return 1;
            case Center:
                return 2;
            case FlexEnd:
                return 3;
            case Stretch:
                return 4;
            case Baseline:
                return 5;
        }
        throw new NoWhenBranchMatchedException();
    }

    /**
     * FlexStart through Stretch share codes 1 to 4 with AlignItems. Code 5 is not used here, and
     * SpaceBetween and SpaceAround take 6 and 7.
     */
    public static final int toInt(AlignContent content) {
        switch (content) {
            case FlexStart:
                return 1;
            case Center:
                return 2;
            case FlexEnd:
                return 3;
            case Stretch:
                return 4;
            case SpaceBetween:
                return 6;
            case SpaceAround:
                return 7;
        }
        throw new NoWhenBranchMatchedException();
    }

    /**
     * Codes follow Overflow's declared order: Visible is 0, Hidden is 1 and Scroll is 2.
     */
    public static final int toInt(Overflow overflow) {
        switch (overflow) {
            case Visible:
                return 0;
            case Hidden:
                return 1;
            case Scroll:
                return 2;
        }
        throw new NoWhenBranchMatchedException();
    }

    public static final int toInt(Display display) {
        switch (display) {
            case Flex:
                return 0;
            case None:
                return 1;
        }
        throw new NoWhenBranchMatchedException();
    }

    /**
     * Relative is 0 and Absolute is 1, the same order PositionType declares.
     */
    public static final int toInt(PositionType type) {
        switch (type) {
            case Relative:
                return 0;
            case Absolute:
                return 1;
        }
        throw new NoWhenBranchMatchedException();
    }

    public static final int toInt(FlexWrap wrap) {
        switch (wrap) {
            case NoWrap:
                return 0;
            case Wrap:
                return 1;
            case WrapReverse:
                return 2;
        }
        throw new NoWhenBranchMatchedException();
    }
}
