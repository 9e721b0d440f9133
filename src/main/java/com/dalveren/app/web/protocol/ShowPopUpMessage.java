package com.dalveren.app.web.protocol;

/** What a web page asks to be asked before the user leaves it (JSON). */
public class ShowPopUpMessage {

    /** The popup: its title, message and buttons; autoDismiss closes it on a button. */
    public static class PopUp {
        public String title;
        public String message;
        public String okText;
        public String cancelText;
        public boolean autoDismiss;

        public boolean isAutoDismiss() {
            return autoDismiss;
        }
    }
}
