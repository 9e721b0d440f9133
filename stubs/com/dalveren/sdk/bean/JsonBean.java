// Stand-in for the maker's SDK, which no registry serves: the called members only.
package com.dalveren.sdk.bean;

/** The SDK's base of the app's JSON request and response beans (read and written by Gson through their fields). */
public class JsonBean {
}
