// Stand-in for the maker's SDK, which no registry serves: the called members only.
package com.dalveren.sdk.bean;

/** The SDK's base of the JSON entities that travel between the app's pages (read and written by Gson). */
public class Entity {
}
