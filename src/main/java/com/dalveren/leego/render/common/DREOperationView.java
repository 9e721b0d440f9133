package com.dalveren.leego.render.common;

/** A view of a DRE page that the page's JavaScript operates through the UI manager module. */
public interface DREOperationView {
}
