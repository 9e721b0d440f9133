// Stand-in for the maker's SDK, which no registry serves: the called members only.
package com.dalveren.sdk.model;

/** The SDK's base of the app's data models (read and written by Gson through their fields). */
public class BaseModel {
}
