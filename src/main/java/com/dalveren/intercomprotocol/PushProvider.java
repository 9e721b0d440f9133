package com.dalveren.intercomprotocol;

/** The services that deliver the app's push messages: Google's (GCM/FCM) and Huawei's (HMS). */
public enum PushProvider {
    GCM,
    HMS
}
