package com.dalveren.app.web.protocol;

/** The search box of a web page's navbar (JSON): its placeholder text. */
public class SearchConfig {
    public String placeholder;
}
