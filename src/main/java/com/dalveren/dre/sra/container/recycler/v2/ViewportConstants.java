/*
 * Final class with no members, so it carries neither state nor behavior.
 */
package com.dalveren.dre.sra.container.recycler.v2;

public final class ViewportConstants {}
