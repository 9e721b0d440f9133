/*
 * Stand-in for the app's fork of React Native's instance manager, which no registry serves. The
 * app runs the plain React Native stand-in (com.facebook.react) here; see README.md, "Stand-ins".
 */
package com.facebook.shopee.react;

/** The fork's instance manager: the app keeps a slot for it and uses none of its members here. */
public class ReactInstanceManager {
}
