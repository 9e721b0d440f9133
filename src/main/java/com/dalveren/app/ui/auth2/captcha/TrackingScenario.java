package com.dalveren.app.ui.auth2.captcha;

/** The flow that the captcha's tracking events belong to. */
public enum TrackingScenario {
    LOGIN,
    SIGN_UP
}
