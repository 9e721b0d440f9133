package com.dalveren.app.web.protocol;

/** A web page's navbar as the page or its opener gives it (JSON): its title and search. */
public class NavbarMessage {
    public String title;
    public SearchConfig searchConfig;

    public void setTitle(String title) {
        this.title = title;
    }

    public SearchConfig getSearchConfig() {
        return searchConfig;
    }
}
