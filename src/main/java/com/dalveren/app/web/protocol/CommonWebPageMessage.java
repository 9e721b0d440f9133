package com.dalveren.app.web.protocol;

/**
 * What a web page is opened with (JSON): its navbar (a NavbarMessage as JSON), the pop-up and
 * config that its view is made with, and the JavaScript that the previous page left for it.
 */
public class CommonWebPageMessage {
    public String navBar;
    public String popupStr;
    public String config;
    public String lastPageJs;
}
