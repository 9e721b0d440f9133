// Stand-in for the maker's React SDK, which no registry serves: the called members only.
package com.dalveren.react.sdk.activity;

/** Marks a screen that hosts React pages. */
public interface IReactActivity {
}
