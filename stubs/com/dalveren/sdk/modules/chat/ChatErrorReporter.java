// Stand-in for the maker's app SDK, which no registry serves: the called members only.
package com.dalveren.sdk.modules.chat;

/** Where the SDK's chat module sends the errors that it meets. */
public interface ChatErrorReporter {
    void reportError(Throwable throwable);
}
