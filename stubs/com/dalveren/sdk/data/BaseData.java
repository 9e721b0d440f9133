// Stand-in for the maker's SDK, which no registry serves: the base of the data its views are bound
// with. No member is called.
package com.dalveren.sdk.data;

public class BaseData {
}
