package com.dalveren.addon.phonenumber;

/** What the user component hands out as AppComponent.getPhoneNumber; nothing calls its members yet. */
public class PhoneNumberProvider {
}
