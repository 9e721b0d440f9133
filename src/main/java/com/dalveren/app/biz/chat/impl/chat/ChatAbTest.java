/*
 * The chat's A/B tests. Each comes with the app's feature toggles (FeatureToggleManager, as the
 * toggle sync stored them, by the test's name) and is read again on every call; one that is not
 * stored is off.
 */
package com.dalveren.app.biz.chat.impl.chat;

import com.dalveren.app.infra.appcontext.AppContextHolder;
import com.dalveren.app.util.FeatureToggleManager;

public final class ChatAbTest {

    private ChatAbTest() {
    }

    /** Official accounts are marked in the chat list by the verified badge rather than a text tag. */
    public static boolean isBadgeEnabled() {
        return isOn("chat_official_verified_badge");
    }

    /** Chat list pages make their operator by their page type (ChatTypeOperator), not the empty one. */
    public static boolean isOperatorEnabled() {
        return isOn("chat_list_page_operator");
    }

    /** The chat list starts by fetching the list (ChatListFetchInteractor) rather than connecting first. */
    public static boolean useFetchInteractor() {
        return isOn("chat_list_fetch_first");
    }

    private static boolean isOn(String name) {
        return new FeatureToggleManager(AppContextHolder.getInstance().getContext()).isEnabled(name);
    }
}
