/*
 * Contract for a leaf node that can copy itself as a DREViewBase.
 */
package com.dalveren.leego.renderv2.vaf.virtualview.core;

public interface IDRELeafNode {

    DREViewBase cloneLeafNode();
}
