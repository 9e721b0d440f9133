// Stand-in for the maker's SDK, which no registry serves: the called members only.
package com.dalveren.sdk.bean;

/** A data object that the SDK passes as JSON, with Gson's field names. */
public abstract class DataBean {
}
