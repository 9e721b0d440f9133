/*
 * Holds a single data-changed flag, which starts true until a caller clears it.
 */
package com.dalveren.leego.renderv2.vaf.virtualview.view.base;

public class DataModel {
    private boolean dataChange = true;

    public final boolean getDataChange() {
        return this.dataChange;
    }

    public final void setDataChange(boolean dataChange) {
        this.dataChange = dataChange;
    }
}
