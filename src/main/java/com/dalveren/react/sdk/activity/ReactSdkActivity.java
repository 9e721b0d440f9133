package com.dalveren.react.sdk.activity;

/** A screen of the React SDK that hosts React views and keeps its modules' helpers. */
public interface ReactSdkActivity extends ReactHost, ReactHelperHost {
}
