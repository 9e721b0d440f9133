package com.dalveren.leego.render.common;

/** Gives the compiled templates the renderer's empty property collections. */
public interface IPropertyCollectionFactory {

  IPropertyCollection createPropCollection();
}
