/*
 * Implements IPropertyCollectionFactory by returning a new, empty PropertyCollection on every
 * call, so no two callers share one collection.
 */
package com.dalveren.leego.renderv2.vaf.virtualview.template.creator;

import com.dalveren.leego.render.common.IPropertyCollection;
import com.dalveren.leego.render.common.IPropertyCollectionFactory;

public final class PropCollectionFactory implements IPropertyCollectionFactory {
   @Override
   public IPropertyCollection createPropCollection() {
      return new PropertyCollection();
   }
}
