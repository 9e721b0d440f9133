package com.dalveren.app.ui.actionbar;

import android.content.Context;
import android.widget.FrameLayout;

import com.dalveren.app.web.WebRegister;
import com.dalveren.app.web.protocol.NavbarMessage;

import java.util.ArrayList;
import java.util.List;

/** A screen's action bar, drawn from its builder: its title, and whether it overlays the content. */
public abstract class ActionBarView extends FrameLayout {

    /** How an action bar looks. Style 1 overlays the content; others sit above it. */
    public static class ActionBarBuilder {
        public int style;
        public boolean hideShadow;
        public String title = "";
        /** The title's string resource, shown instead of title when set. */
        public int titleRes;
        public int type;
        public int displayMode;
        /** How the bar shows its title, as the drawer's web page sets it. */
        public int titleMode;
        public final List<Action> actions = new ArrayList<>();

        /** Flags of the bar that a web page's navbar sets. */
        public int flags;

        public void setType(int type) {
            this.type = type;
        }

        /** The bar's style, as a web page's navbar names it. */
        public void setMode(int mode) {
            this.style = mode;
        }

        /** Takes the title from a web page's navbar (JSON); without one, the page's URL. */
        public void setNavbar(String navbarJson, String url) {
            NavbarMessage navbar = null;
            try {
                navbar = WebRegister.GSON.fromJson(navbarJson, NavbarMessage.class);
            } catch (RuntimeException ignored) {
                // Malformed JSON leaves the title to the URL.
            }
            title = navbar != null && navbar.title != null ? navbar.title : (url == null ? "" : url);
        }

        /** Adds a button to the bar's end, in the order added. */
        public void addAction(Action action) {
            actions.add(action);
        }
    }

    /** A button of the action bar: its name, its icon (0 for none) and what a click on it does. */
    public abstract static class Action {
        public final String name;
        public final int iconRes;

        public Action(String name, int iconRes) {
            this.name = name;
            this.iconRes = iconRes;
        }

        public abstract void onClick();
    }

    protected ActionBarBuilder builder;

    public ActionBarView(Context context, ActionBarBuilder builder) {
        super(context);
        this.builder = builder;
    }

    public void setTitle(String title) {
        builder.title = title;
        builder.titleRes = 0;
        update();
    }

    public void setBuilder(ActionBarBuilder builder) {
        this.builder = builder;
    }

    public boolean isOverlay() {
        return builder.style == 1;
    }

    /** Shows what the builder says. */
    public abstract void update();

    /** Shows the text in the bar's search field while it is empty; a bar without one shows none. */
    public void setSearchPlaceholder(String placeholder) {
        android.widget.TextView searchField = findViewById(com.dalveren.tw.R.id.search_edit);
        if (searchField != null) {
            searchField.setHint(placeholder);
        }
    }
}
