package com.dalveren.sz.bizcommon.mixtab.in;

/** Starts a refresh of a mix tab page's feed, of the type that JavaScript asks for (such as "pull"). */
public interface RefreshController {

    void beginRefresh(String refreshType);
}
