package com.dalveren.app.data.viewmodel

/** The app's servers, as their list gives them. */
class ServerData {
    /** One server and the country it serves. */
    class ServerInfo(val country: String?)
}
