// Stand-in for the maker's SDK, which no registry serves: the called members only.
package com.dalveren.sdk.bean;

/** The base of the SDK's packed JSON entities. */
public class BasePack {
}
