// Stand-in for the maker's SDK, which no registry serves: the called members only.
package com.dalveren.sdk.modules.app.application;

/** What the SDK tells about the app: its switches. */
public class ApplicationInfo2 {
    /** Whether the ModiFace makeup try-on is on. */
    public boolean modifaceEnabled;
}
