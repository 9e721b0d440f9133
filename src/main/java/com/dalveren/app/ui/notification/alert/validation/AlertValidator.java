package com.dalveren.app.ui.notification.alert.validation;

/** What the user component hands out as AppUserComponent.getAlertValidation; nothing calls its members yet. */
public class AlertValidator {
}
