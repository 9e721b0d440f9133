package com.dalveren.app.ui.auth2.captcha;

/** Why the captcha is asked for. */
public enum ScenarioType {
    LOGIN,
    SIGN_UP
}
