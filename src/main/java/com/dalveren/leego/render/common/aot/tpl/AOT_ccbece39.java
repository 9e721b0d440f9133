package com.dalveren.leego.render.common.aot.tpl;

import com.dalveren.leego.render.common.IPropertyCollection;
import com.dalveren.leego.render.common.IPropertyCollectionFactory;

public final class AOT_ccbece39 {
    /**
     * Only a root is built for this template. It has no children and no data readers.
     */
    public static IPropertyCollection getProperty(IPropertyCollectionFactory propertyFactory) {
        // Property keys are the hash codes of the property names.
        return AotNewNode.create(propertyFactory, 3575610, "dre-template", 3355, "ccbece39");
    }
}
