package com.dalveren.app.data.viewmodel.noti;

/**
 * Where a push leads, from its comma-separated parameter: the notification code (also its
 * category), then the user, task, action, message, action box category, offer status, sns link,
 * whether React bundles need an update (1), and a redirect link. A missing or unreadable number
 * counts as 0, a missing text as "".
 */
public final class RedirectParameters {
    private final String[] parameters;

    public RedirectParameters(String[] parameters) {
        this.parameters = parameters;
    }

    private String text(int index) {
        return index < parameters.length && parameters[index] != null ? parameters[index].trim() : "";
    }

    private long number(int index) {
        try {
            return Long.parseLong(text(index));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public int getNotiCode() {
        return (int) number(0);
    }

    public long getUserId() {
        return number(1);
    }

    public int getTaskId() {
        return (int) number(2);
    }

    public long getActionId() {
        return number(3);
    }

    public long getMessageId() {
        return number(4);
    }

    public int getActionBoxCategory() {
        return (int) number(5);
    }

    public int getOfferStatus() {
        return (int) number(6);
    }

    public String getSns() {
        return text(7);
    }

    public boolean needsRNUpdate() {
        return number(8) == 1;
    }

    public String getRedirect() {
        return text(9);
    }
}
