/*
 * Extends RecyclerView.ViewHolder with two per-item values, an arbitrary tag and a template item,
 * each with a plain getter and setter.
 */
package com.dalveren.leego.renderv2.vaf.virtualview.view.nlayout.gxcontainer.recycler;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.leego.renderv2.vaf.virtualview.template.gaia.GXTemplateEngine;

public final class GXViewHolder extends RecyclerView.ViewHolder {
    /**
     * Both fields start null and change only through their setters.
     */
    private Object childTag;
    private GXTemplateEngine.GXTemplateItem childTemplateItem;

    public GXViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public final GXTemplateEngine.GXTemplateItem getChildTemplateItem() {
        return childTemplateItem;
    }

    public final void setChildTemplateItem(GXTemplateEngine.GXTemplateItem childTemplateItem) {
        this.childTemplateItem = childTemplateItem;
    }

    public final Object getChildTag() {
        return childTag;
    }

    public final void setChildTag(Object childTag) {
        this.childTag = childTag;
    }
}
