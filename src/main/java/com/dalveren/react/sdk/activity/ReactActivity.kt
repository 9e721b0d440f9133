package com.dalveren.react.sdk.activity

/** A screen of the React SDK that hosts React views. */
interface ReactActivity
