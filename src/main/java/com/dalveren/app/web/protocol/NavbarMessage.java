package com.dalveren.app.web.protocol;

import com.google.gson.JsonElement;

/**
 * A web page's navbar as the page or its opener gives it (JSON): its title and search, whether it
 * shows the search box (showSearch 1), its style, the buttons at its end, and whether it shows a
 * close icon and hides the back button.
 */
public class NavbarMessage {
    public String title;
    public SearchConfig searchConfig;
    public int showSearch;
    public int navbarStyle;
    public JsonElement rightItemsConfig;
    public boolean showCloseIcon;
    public boolean hideBackButton;

    public boolean showCloseIcon() {
        return showCloseIcon;
    }

    public boolean hideBackButton() {
        return hideBackButton;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public SearchConfig getSearchConfig() {
        return searchConfig;
    }
}
