/* Stand-in for the maker's React Native wrapper, which can't be had (README.md, "Stand-ins"): what runs a script in a JavaScript engine. */
package com.dalveren.sz.reactnative;

public interface JSExecutor {

    /** Runs the script and gives back what it returns, as text. */
    String execute(String script);
}
